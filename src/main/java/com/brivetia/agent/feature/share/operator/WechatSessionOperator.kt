/*
 * Shares a server-built webpage link into a WeChat one-to-one chat. It first checks that WeChat is
 * installed, then fetches share data for this channel and object through ShareRepository, loads a
 * thumbnail from the returned cover URI, and passes a webpage message for the session scene to
 * WxShareSDK. Each path calls onResult once: false with a toast when WeChat is missing, the fetch
 * fails or the URL is blank, and true after the share call.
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
 * 微信好友分享
 */
class WechatSessionOperator : ShareOperatorImpl {
    override val channel = ShareChannelType.WECHAT_MESSAGE

    override suspend fun execute(
        bizCode: String,
        objectId: String,
        objectType: String,
        onResult: (Boolean) -> Unit,
    ) {
        // This check runs before the network fetch, so nothing is requested when WeChat cannot
        // take the share.
        if (!WxShareSDK.isWxInstalled) {
            ToastHelper.showToast(ShareStringRes.share_wechat_not_installed)
            onResult(false)
            return
        }

        when (val result = ShareRepository.fetchShareData(channel.apiValue, bizCode, objectId, objectType)) {
            is Result2.Success -> {
                val shareUrl = result.data.shareUrl
                // A successful response with a null or blank URL still counts as a failure.
                if (shareUrl.isNullOrBlank()) {
                    ToastHelper.showToast(ShareStringRes.share_url_failed)
                    onResult(false)
                    return
                }

                val thumb = WxShareSDK.loadThumbnail(
                    AppContextHolder.application,
                    result.data.coverUri,
                )
                WxShareSDK.shareWebpage(
                    webpageUrl = shareUrl,
                    title = result.data.title.orEmpty(),
                    description = result.data.content ?: shareUrl,
                    bitmap = thumb,
                    scene = SendMessageToWX.Req.WXSceneSession,
                )
                // Reported as soon as shareWebpage returns, without looking at any value it gives
                // back.
                onResult(true)
            }
            is Result2.Error -> {
                ToastHelper.showToast(ShareStringRes.share_url_failed)
                onResult(false)
            }
        }
    }
}
