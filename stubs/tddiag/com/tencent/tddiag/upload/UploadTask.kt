// Stands in for tddiag's UploadTask (not in the tree): one upload asked for through UploadParam.
package com.tencent.tddiag.upload

import com.tencent.tddiag.protocol.ClientInfo
import com.tencent.tddiag.protocol.ExtQueryInfo
import com.tencent.tddiag.protocol.UploadListener

class UploadTask {
    /** 1 pulled by the server, 3 asked for by the app. */
    @JvmField var uploadType: Int = 0
    @JvmField var label: String? = null
    /** Seconds. */
    @JvmField var startTimestamp: Long = 0L
    @JvmField var endTimestamp: Long = 0L
    @JvmField var extraPathList: List<String>? = null
    @JvmField var summary: String? = null
    @JvmField var extraInfo: String? = null
    @JvmField var sizeLimit: Long = Long.MAX_VALUE
    @JvmField var includeCache: Boolean = false
    @JvmField var queryInfoList: List<ExtQueryInfo>? = null
    @JvmField var clientInfo: ClientInfo? = null

    var listener: UploadListener? = null
        private set
    var disableAsyncRetry: Boolean = false
        private set

    fun setListener(listener: UploadListener?) { this.listener = listener }
    fun setDisableAsyncRetry(disable: Boolean) { disableAsyncRetry = disable }
}
