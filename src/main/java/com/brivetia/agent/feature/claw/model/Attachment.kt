package com.brivetia.agent.feature.claw.model

import android.net.Uri

/**
 * 附件 - 包含本地 Uri、状态、远程 URL
 */
data class Attachment(
    val localUri: Uri,
    val status: AttachmentStatus = AttachmentStatus.UPLOADING,
    val remoteUrl: String? = null
)
