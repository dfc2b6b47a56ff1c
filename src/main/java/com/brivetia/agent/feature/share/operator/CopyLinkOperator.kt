/*
 * Fetches the share data for the copy-link channel, fills the returned content template with the
 * share URL and copies the text with ClipboardUtil. A toast and onResult report each outcome. A
 * fetch error and a blank URL give the same failure toast.
 */
package com.brivetia.agent.feature.share.operator

import com.brivetia.agent.feature.api.repository.ShareRepository
import com.brivetia.agent.feature.model.ShareChannelType
import com.brivetia.agent.feature.share.ShareOperatorImpl
import com.brivetia.base.core.network.Result2
import com.brivetia.base.core.toast.ToastHelper
import unnamed.ClipboardUtil
import unnamed.ShareStringRes

/**
 * 复制链接
 *
 * 从后端获取 share_url 和内容模板，替换占位符后写入剪贴板。
 */
class CopyLinkOperator : ShareOperatorImpl {

    override val channel: ShareChannelType = ShareChannelType.COPY_LINK

    override suspend fun execute(
        bizCode: String,
        objectId: String,
        objectType: String,
        onResult: (Boolean) -> Unit
    ) {
        when (val result = ShareRepository.fetchShareData(
            channelType = channel.apiValue,
            bizCode = bizCode,
            objectId = objectId,
            objectType = objectType
        )) {
            is Result2.Success -> {
                val shareData = result.data
                val shareUrl = shareData.shareUrl
                if (shareUrl.isNullOrBlank()) {
                    ToastHelper.show(ShareStringRes.share_url_failed)
                    onResult(false)
                    return
                }

                val copyText = shareData.content
                    ?.replace("{URL}", shareUrl)
                    ?: shareUrl

                // The result of copy is not checked, so once it returns, the outcome is reported
                // as success.
                ClipboardUtil.copy(copyText)
                ToastHelper.show(ShareStringRes.share_copy_success)
                onResult(true)
            }

            is Result2.Error -> {
                ToastHelper.show(ShareStringRes.share_url_failed)
                onResult(false)
            }
        }
    }
}
