/*
 * Shares a server-built webpage link to the WeChat Moments timeline, following the same steps as
 * the one-to-one chat share but with the timeline scene. It checks that WeChat is installed,
 * fetches share data for this channel through ShareRepository, loads a thumbnail from the cover
 * URI and hands the webpage message to WxShareSDK. Every path calls onResult once: false with a
 * toast on a missing app, failed fetch or blank URL, and true after the share call.
 */
package com.brivetia.agent.feature.share.operator

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.brivetia.agent.feature.api.repository.ShareRepository
import com.brivetia.agent.feature.model.ShareChannelType
import com.brivetia.agent.feature.share.ShareOperatorImpl
import com.brivetia.agent.feature.share.wx.WxShareSDK
import com.brivetia.base.core.network.Result2
import com.brivetia.base.core.toast.ToastHelper
import unnamed.AppContextHolder
import unnamed.ShareStringRes

/**
 * 微信朋友圈分享
 */
class WechatTimelineOperator : ShareOperatorImpl {
    override val channel = ShareChannelType.WECHAT_TIMELINE

    override suspend fun execute(
        bizCode: String,
        objectId: String,
        objectType: String,
        onResult: (Boolean) -> Unit,
    ) {
        // This runs before the fetch, so no request goes out when WeChat is absent.
        if (!WxShareSDK.isWxInstalled) {
            ToastHelper.showToast(ShareStringRes.share_wechat_not_installed)
            onResult(false)
            return
        }

        // channel.apiValue tells the server which channel the link is for, so timeline links can
        // differ from chat links.
        when (val result = ShareRepository.fetchShareData(channel.apiValue, bizCode, objectId, objectType)) {
            is Result2.Success -> {
                val shareUrl = result.data.shareUrl
                // A blank or null URL is treated like a fetch error, with the same toast.
                if (shareUrl.isNullOrBlank()) {
                    ToastHelper.showToast(ShareStringRes.share_url_failed)
                    onResult(false)
                    return
                }

                val thumb = WxShareSDK.loadThumbnail(
                    context = AppContextHolder.application,
                    thumbUri = result.data.coverUri,
                )

                // A null title becomes empty, and a null content falls back to the URL itself as
                // the description.
                WxShareSDK.shareWebpage(
                    webpageUrl = shareUrl,
                    title = result.data.title.orEmpty(),
                    description = result.data.content ?: shareUrl,
                    bitmap = thumb,
                    scene = SendMessageToWX.Req.WXSceneTimeline,
                )
                // Signals success once the share call returns, not once the user finishes posting.
                onResult(true)
            }
            is Result2.Error -> {
                ToastHelper.showToast(ShareStringRes.share_url_failed)
                onResult(false)
            }
        }
    }
}
