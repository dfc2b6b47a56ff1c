// Stands in for tddiag's ReqUpdateLogUploadStatus (not in the tree): the log-status request (1 started, 2 uploaded, 3 failed).
package com.tencent.tddiag.protocol

import com.google.gson.annotations.SerializedName

class ReqUpdateLogUploadStatus {
    @SerializedName("client_info") @JvmField var clientInfo: ClientInfo? = null
    @JvmField var seq: Long = 0L
    @JvmField var timestamp: Long = 0L
    @SerializedName("auto_log_info") @JvmField var autoLogInfo: AutoLogInfo? = null
    @SerializedName("upload_type") @JvmField var uploadType: Int = 0
    @SerializedName("upload_status") @JvmField var uploadStatus: Int = 0
    @SerializedName("cos_url") @JvmField var cosUrl: String? = null
    @SerializedName("ext_info") @JvmField var extInfo: String? = null
    @SerializedName("reason_type") @JvmField var reasonType: Int = 0
    @SerializedName("upload_fail_reason") @JvmField var uploadFailReason: String? = null
}
