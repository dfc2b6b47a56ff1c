/*
 * Shares content to the WeChat timeline. It first checks that WeChat is installed and that a link
 * exists, then loads a thumbnail, shortens the description and hands a webpage request to
 * WxShareSDK. The outcome is reported once through onResult, and each early exit logs a warning,
 * shows a toast and reports false.
 */
package com.brivetia.agent.feature.share.operator.v2

import android.content.Context
import com.brivetia.agent.feature.model.ShareChannelType
import com.brivetia.agent.feature.model.ShareContentV2
import com.brivetia.agent.feature.share.ShareOperatorV2Impl
import com.brivetia.agent.feature.share.wx.WxShareSDK
import com.brivetia.base.core.toast.ToastHelper
import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.ShareStringRes
import unnamed.Utf8Truncation

/**
 * 分享渠道：微信朋友圈（V2）。
 */
class WechatTimelineOperatorV2 : ShareOperatorV2Impl {
    override val channel: ShareChannelType = ShareChannelType.WECHAT_TIMELINE

    override suspend fun execute(
        context: Context,
        content: ShareContentV2,
        onResult: (Boolean) -> Unit
    ) {
        val shareUrl = content.shareUrl
        val thumbUri = content.thumbUri
        val hasShareUrl = !shareUrl.isNullOrBlank()
        val hasThumb = !thumbUri.isNullOrBlank()

        AppLogger.info(
            TAG,
            "开始分享 渠道=$channel 是否有分享链接=$hasShareUrl 是否有缩略图=$hasThumb"
        )

        // isWxInstalled stays false until WxShareSDK.init has run, so a share attempted before
        // init ends here as the not-installed failure.
        if (!WxShareSDK.isWxInstalled) {
            AppLogger.warn(TAG, "分享失败 渠道=$channel 原因=未安装微信")
            ToastHelper.show(ShareStringRes.share_wechat_not_installed)
            onResult(false)
            return
        }

        val link = content.shareUrl
        val title = content.title.orEmpty()
        if (link.isNullOrBlank()) {
            AppLogger.warn(TAG, "分享失败 渠道=$channel 原因=分享链接为空")
            ToastHelper.show(ShareStringRes.share_url_failed)
            onResult(false)
            return
        }

        // loadThumbnail falls back to the launcher icon, so bitmap is never null here.
        val bitmap = WxShareSDK.loadThumbnail(AppContextHolder.application, content.thumbUri)
        // The link is passed as the fallback argument, and the log below reports the link's length
        // when content is null.
        val desc = Utf8Truncation.truncateOrDefault(content.content, link)

        AppLogger.info(
            TAG,
            "微信描述处理完成 渠道=$channel 原始长度=${content.content?.length ?: link.length} 处理后长度=${desc.length}"
        )

        WxShareSDK.shareWebpage(
            webpageUrl = link,
            title = title,
            description = desc,
            bitmap = bitmap,
            scene = 1 // WXSceneTimeline
        )
        // Success here means the request was handed to the SDK, since nothing from WeChat is
        // awaited before true is reported.
        AppLogger.info(TAG, "分享成功 渠道=$channel")
        onResult(true)
    }

    private companion object {
        private const val TAG = "ShareV2"
    }
}
