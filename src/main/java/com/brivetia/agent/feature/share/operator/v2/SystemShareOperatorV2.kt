/*
 * Opens the Android share chooser for the system-share channel using a plain-text ACTION_SEND
 * intent. The share URL is required even when body text exists, and a blank URL ends with a
 * failure toast and false. onResult then reports whether starting the chooser threw.
 */
package com.brivetia.agent.feature.share.operator.v2

import android.content.Context
import android.content.Intent
import com.brivetia.agent.feature.model.ShareChannelType
import com.brivetia.agent.feature.model.ShareContentV2
import com.brivetia.agent.feature.share.ShareOperatorV2Impl
import com.brivetia.base.core.toast.ToastHelper
import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.ShareStringRes

/**
 * V2 版本：系统分享面板（操作完整）
 *
 * 直接使用 ShareContentV2 的非空字段拼装 Intent。
 */
class SystemShareOperatorV2 : ShareOperatorV2Impl {

    private companion object {
        const val TAG = "ShareV2"
    }

    override val channel = ShareChannelType.SYSTEM_SHARE

    override suspend fun execute(
        context: Context,
        content: ShareContentV2,
        onResult: (success: Boolean) -> Unit
    ) {
        val hasLink = !content.shareUrl.isNullOrBlank()
        AppLogger.i(TAG, "开始分享 渠道=$channel 是否有分享链接=$hasLink 文案长度=${content.content.orEmpty().length}")

        // Null fields become empty strings, so the single isBlank check below covers both null and
        // whitespace-only URLs.
        val shareText = content.shareUrl ?: ""
        val shareTitle = content.title ?: ""

        if (shareText.isBlank()) {
            AppLogger.w(TAG, "分享失败 渠道=$channel 原因=分享链接为空")
            ToastHelper.show(ShareStringRes.share_url_failed)
            onResult(false)
            return
        }

        // The chooser is started from AppContextHolder.application rather than the context
        // parameter. Starting an activity from a non-Activity context needs
        // FLAG_ACTIVITY_NEW_TASK, which is added below.
        val ctx = AppContextHolder.application
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            // Non-blank body text wins over the URL. For example, content "hi" with URL "u" sends
            // "hi", while a null or "  " content sends "u".
            putExtra(Intent.EXTRA_TEXT, content.content.takeUnless { it.isNullOrBlank() } ?: shareText)
            putExtra(Intent.EXTRA_TITLE, shareTitle)
        }
        val chooser = Intent.createChooser(intent, shareTitle)
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // If startActivity throws, for example because no app can handle the chooser, the catch
        // reports false and no toast is shown.
        try {
            ctx.startActivity(chooser)
            AppLogger.i(TAG, "分享成功 渠道=$channel")
            onResult(true)
        } catch (e: Exception) {
            AppLogger.e(TAG, "分享异常 渠道=$channel 错误=${e.message.orEmpty()}", e)
            onResult(false)
        }
    }
}
