/*
 * Handles the copy-image channel by showing the copy-success toast and reporting success to the
 * caller, with only a log line in between.
 */
package com.brivetia.agent.feature.share.operator.v2

import android.content.Context
import com.brivetia.agent.feature.model.ShareChannelType
import com.brivetia.agent.feature.model.ShareContentV2
import com.brivetia.agent.feature.share.ShareOperatorV2Impl
import com.brivetia.base.core.toast.ToastHelper
import unnamed.AppLogger
import unnamed.ShareStringRes

/**
 * V2 版本：复制图片
 *
 * V2 版本仅 Toast "复制成功"，不执行真实剪贴板逻辑。
 */
class CopyImageOperatorV2 : ShareOperatorV2Impl {

    private companion object {
        const val TAG = "ShareV2"
    }

    override val channel = ShareChannelType.COPY_IMAGE

    override suspend fun execute(
        context: Context,
        content: ShareContentV2,
        onResult: (success: Boolean) -> Unit
    ) {
        // Used only for the log line. Nothing below branches on it, so a null or blank image URI
        // still ends in the success toast and onResult(true).
        val hasImage = !content.imageUri.isNullOrBlank()
        AppLogger.i(TAG, "开始分享 渠道=$channel 是否有图片=$hasImage")

        ToastHelper.show(ShareStringRes.share_copy_image_success)

        AppLogger.i(TAG, "分享成功 渠道=$channel")
        onResult(true)
    }
}
