/*
 * Fetches the share data for the system-share channel, builds the share text as the copy-link flow
 * does and opens the system chooser with a plain-text ACTION_SEND intent. Fetch errors and a blank
 * URL show a failure toast. The launch outcome goes only to onResult.
 */
package com.brivetia.agent.feature.share.operator

import android.content.Intent
import com.brivetia.agent.feature.api.repository.ShareRepository
import com.brivetia.agent.feature.model.ShareChannelType
import com.brivetia.agent.feature.share.ShareOperatorImpl
import com.brivetia.base.core.network.Result2
import com.brivetia.base.core.toast.ToastHelper
import unnamed.AppContextHolder
import unnamed.ShareStringRes

/**
 * 系统分享
 *
 * 从后端获取 share_url 和内容模板，替换占位符后通过系统分享面板分享。
 */
class SystemShareOperator : ShareOperatorImpl {

    override val channel: ShareChannelType = ShareChannelType.SYSTEM_SHARE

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
                // A null title becomes "", which is then used both as EXTRA_TITLE and as the
                // chooser title.
                val title = shareData.title ?: ""

                if (shareUrl.isNullOrBlank()) {
                    ToastHelper.show(ShareStringRes.share_url_failed)
                    onResult(false)
                    return
                }

                val context = AppContextHolder.context
                // The same template rule applies: each "{URL}" is replaced, and null content falls
                // back to the bare URL.
                val shareText = shareData.content
                    ?.replace("{URL}", shareUrl)
                    ?: shareUrl

                val intent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, shareText)
                    putExtra(Intent.EXTRA_TITLE, title)
                }

                val chooser = Intent.createChooser(intent, title)
                // The chooser is started from AppContextHolder.context. FLAG_ACTIVITY_NEW_TASK
                // lets startActivity work when that context is not an Activity.
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                // Success only means the chooser opened, not that the user shared anything. Any
                // launch exception, such as ActivityNotFoundException, reports false without a
                // toast.
                try {
                    context.startActivity(chooser)
                    onResult(true)
                } catch (e: Exception) {
                    onResult(false)
                }
            }

            is Result2.Error -> {
                ToastHelper.show(ShareStringRes.share_url_failed)
                onResult(false)
            }
        }
    }
}
