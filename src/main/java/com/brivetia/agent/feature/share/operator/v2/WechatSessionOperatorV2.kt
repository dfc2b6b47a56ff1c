/*
 * Shares a webpage card to a WeChat chat through WxShareSDK. Two checks run in order, WeChat
 * installed and then a non-blank share URL, and each failure shows its own toast and reports
 * false. Otherwise it loads a thumbnail from thumbUri, builds the description from the body text
 * and the URL, sends it to the session scene and reports true.
 */
package com.brivetia.agent.feature.share.operator.v2

import android.content.Context
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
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
 * V2 版本：微信好友（操作完整）
 *
 * 使用 V2 独立数据构造微信网页分享数据。
 */
class WechatSessionOperatorV2 : ShareOperatorV2Impl {

    private companion object {
        const val TAG = "ShareV2"
    }

    override val channel = ShareChannelType.WECHAT_MESSAGE

    override suspend fun execute(
        context: Context,
        content: ShareContentV2,
        onResult: (success: Boolean) -> Unit
    ) {
        val hasLink = !content.shareUrl.isNullOrBlank()
        val hasThumb = !content.thumbUri.isNullOrBlank()
        AppLogger.i(TAG, "开始分享 渠道=$channel 是否有分享链接=$hasLink 是否有缩略图=$hasThumb")

        // This check comes before the URL check, so a missing WeChat app is reported even when the
        // URL is also blank.
        if (!WxShareSDK.isWxInstalled) {
            AppLogger.w(TAG, "分享失败 渠道=$channel 原因=未安装微信")
            ToastHelper.show(ShareStringRes.share_wechat_not_installed)
            onResult(false)
            return
        }

        val url = content.shareUrl
        if (url.isNullOrBlank()) {
            AppLogger.w(TAG, "分享失败 渠道=$channel 原因=分享链接为空")
            ToastHelper.show(ShareStringRes.share_url_failed)
            onResult(false)
            return
        }

        val app = AppContextHolder.application
        val title = content.title ?: ""
        val bitmap = WxShareSDK.loadThumbnail(app, content.thumbUri)

        val description = Utf8Truncation.truncateOrDefault(
            content.content,
            url
        )
        // When the body is null, the URL's length is logged as the original. Both lengths are
        // String.length counts of UTF-16 chars, not UTF-8 bytes.
        val originalLen = (content.content ?: url).length
        val processedLen = description.length
        AppLogger.i(TAG, "微信描述处理完成 渠道=$channel 原始长度=$originalLen 处理后长度=$processedLen")

        WxShareSDK.shareWebpage(
            webpageUrl = url,
            title = title,
            description = description,
            bitmap = bitmap,
            scene = SendMessageToWX.Req.WXSceneSession
        )

        // true is reported once shareWebpage returns, without waiting for any response from
        // WeChat.
        AppLogger.i(TAG, "分享成功 渠道=$channel")
        onResult(true)
    }
}
