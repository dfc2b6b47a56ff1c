// Stands in for tddiag's UploadListener (not in the tree): told on the main thread how an upload goes.
package com.tencent.tddiag.protocol

interface UploadListener {
    fun onStart()
    fun onSuccess()
    /** [reason] as in UploadLogFailReasonType: 1 status request, 4 upload, 5 no log. */
    fun onFail(reason: Int)
}
