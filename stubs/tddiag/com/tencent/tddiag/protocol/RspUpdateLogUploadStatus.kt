// Stands in for tddiag's RspUpdateLogUploadStatus (not in the tree): the log-status answer; on start it names where the zip goes.
package com.tencent.tddiag.protocol

import com.google.gson.annotations.SerializedName

class RspUpdateLogUploadStatus {
    @JvmField var code: Int = 0
    @JvmField var msg: String? = null
    /** Seconds. */
    @SerializedName("server_time") @JvmField var serverTime: Long = 0L
    /** The zip is PUT to this prefix followed by its object key. */
    @SerializedName("upload_url") @JvmField var uploadUrl: String? = null
}
