/*
 * Copies the share URL to the clipboard for the copy-link channel and calls onResult exactly once.
 * A null or blank URL ends early with a failure toast and false. Otherwise the clipboard write,
 * the success toast and true follow in that order.
 */
package com.brivetia.agent.feature.share.operator.v2

import android.content.Context
import com.brivetia.agent.feature.model.ShareChannelType
import com.brivetia.agent.feature.model.ShareContentV2
import com.brivetia.agent.feature.share.ShareOperatorV2Impl
import com.brivetia.base.core.toast.ToastHelper
import unnamed.AppLogger
import unnamed.ClipboardUtil
import unnamed.ShareStringRes

/**
 * V2 版本：复制链接（操作完整）
 *
 * 直接对 ShareContentV2.shareUrl 执行真实的剪贴板写入。
 * 写入后显示复制成功 Toast。
 */
class CopyLinkOperatorV2 : ShareOperatorV2Impl {

    private companion object {
        const val TAG = "ShareV2"
    }

    override val channel = ShareChannelType.COPY_LINK

    override suspend fun execute(
        context: Context,
        content: ShareContentV2,
        onResult: (success: Boolean) -> Unit
    ) {
        val hasLink = !content.shareUrl.isNullOrBlank()
        AppLogger.i(TAG, "开始分享 渠道=$channel 是否有分享链接=$hasLink")

        val url = content.shareUrl
        // isNullOrBlank smart-casts url to a non-null String, which is what lets
        // ClipboardUtil.copy take it below. A whitespace-only URL such as "  " counts as missing.
        if (url.isNullOrBlank()) {
            AppLogger.w(TAG, "分享失败 渠道=$channel 原因=分享链接为空")
            ToastHelper.show(ShareStringRes.share_url_failed)
            onResult(false)
            // Returning here stops the failure path from also reaching the clipboard write and a
            // second onResult call.
            return
        }

        ClipboardUtil.copy(url)
        ToastHelper.show(ShareStringRes.share_copy_success)

        AppLogger.i(TAG, "分享成功 渠道=$channel")
        onResult(true)
    }
}
