/*
 * Turns one-shot effects from LiveChatViewModel into UI actions. It is used as a FlowCollector,
 * and each emitted effect is dispatched in handleEffect to a toast, an activity launch, a
 * permission request or a compliance popup. The popup's result goes back to the same view model as
 * a ComplianceSubmitted intent.
 */
package com.brivetia.agent.feature.livechat.ui

import android.content.Context
import android.content.Intent

import androidx.core.os.bundleOf

import com.lxj.xpopup.XPopup
import com.brivetia.agent.feature.common.web.CommonWebActivity
import com.brivetia.agent.feature.livechat.create.ui.activity.CallVideoActivity
import com.brivetia.agent.feature.livechat.create.ui.activity.ImageCreationActivity
import com.brivetia.agent.feature.livechat.viewmodel.LiveChatEffect
import com.brivetia.agent.feature.livechat.viewmodel.LiveChatIntent
import com.brivetia.agent.feature.livechat.viewmodel.LiveChatViewModel
import com.brivetia.agent.feature.model.AvatarRole
import com.brivetia.agent.feature.model.LiveComplianceStatusResponse
import com.brivetia.base.core.toast.ToastHelper

import kotlinx.coroutines.flow.FlowCollector

import unnamed.ActivityProvider
import unnamed.AnalyticsTracker
import unnamed.PermissionHelper

/**
 * LiveChat 一次性 Effect 收集器：处理 Toast、页面跳转与合规弹窗。
 */
class LiveChatEffectCollector(
    private val context: Context,
    private val model: LiveChatViewModel,
) : FlowCollector<LiveChatEffect> {
    /**
     * Each effect is handled before emit returns, so effects are processed in emission order.
     */
    override suspend fun emit(effect: LiveChatEffect) = handleEffect(effect)

    private companion object {
        fun launchCallVideo(
            context: Context,
            role: AvatarRole,
            characterImageUrl: String,
            granted: Boolean,
        ) {
            // When permission is denied, nothing is launched and no message is shown.
            if (granted) {
                // characterImageUrl is empty when the role has no profile photos.
                val bundle = bundleOf(
                    "extra_avatar_id" to role.id,
                    "extra_image_url" to characterImageUrl,
                    "extra_character_name" to role.name,
                    "extra_character_type" to AnalyticsTracker.roleLabel(role),
                )
                val intent = Intent(context, CallVideoActivity::class.java).apply {
                    putExtras(bundle)
                }
                context.startActivity(intent)
            }
        }

        fun submitCompliance(
            model: LiveChatViewModel,
            effect: LiveChatEffect,
            response: LiveComplianceStatusResponse,
        ) {
            // The cast holds only because the sole caller is the ShowComplianceDialog branch; any
            // other effect type would throw ClassCastException.
            model.processIntent(
                LiveChatIntent.ComplianceSubmitted((effect as LiveChatEffect.ShowComplianceDialog).action, response),
            )
        }
    }

    private suspend fun handleEffect(effect: LiveChatEffect) {
        when (effect) {
            is LiveChatEffect.ShowToast -> {
                // A literal message wins over the resource id, and when both are null an empty
                // string is shown.
                val msg = effect.message
                    ?: effect.messageResId?.let(context::getString).orEmpty()
                ToastHelper.show(msg)
            }
            is LiveChatEffect.NavigateToVideoCall -> {
                val role = effect.avatar
                val characterImageUrl = role.profilePhotos.firstOrNull()?.uri.orEmpty()
                // The callback runs later with the permission result; the request goes through the
                // current activity, while the launch uses the collector's context.
                PermissionHelper.requestPermission(
                    ActivityProvider.current(),
                    { granted -> launchCallVideo(context, role, characterImageUrl, granted) },
                )
            }
            is LiveChatEffect.ShowComplianceDialog -> {
                // isDestroyOnDismiss drops the popup after dismissal, so each effect builds a new
                // one.
                XPopup.Builder(context)
                    .isDestroyOnDismiss(true)
                    .asCustom(
                        LiveCompliancePopup(context, effect.step) { response ->
                            submitCompliance(model, effect, response)
                        },
                    )
                    .show()
            }
            is LiveChatEffect.NavigateToCreate -> {
                // The effect's avatar is passed as avatarRole to the creation screen.
                ImageCreationActivity.start(context, avatarRole = effect.avatar)
            }
            is LiveChatEffect.NavigateToBannerDetails -> {
                // Opens the banner's url in the shared web activity.
                CommonWebActivity.start(context, effect.url)
            }
        }
    }
}
