package com.brivetia.agent.feature.claw.model

/**
 * 附件上传状态
 */
enum class AttachmentStatus {
    /**
     * Initial state: a new Attachment defaults to UPLOADING with remoteUrl null.
     */
    UPLOADING,  // 上传中
    SUCCESS,    // 上传成功
    FAILED      // 上传失败
}
