/*
 * Turns each one-shot effect from the live avatar detail view model into a platform action: a
 * toast, a permission-gated launch of the video call screen, or a compliance popup whose result
 * goes back to the same view model as an intent. The screen passes this collector to the effect
 * flow's collect call, so emit runs on that coroutine once per effect, in emission order. The
 * companion helpers keep no state and receive the context and model as arguments.
 */
package com.brivetia.agent.feature.livechat.create.ui.activity

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import com.lxj.xpopup.XPopup
import com.brivetia.agent.feature.livechat.ui.LiveCompliancePopup
import com.brivetia.agent.feature.livechat.viewmodel.LiveAvatarDetailEffect
import com.brivetia.agent.feature.livechat.viewmodel.LiveAvatarDetailIntent
import com.brivetia.agent.feature.livechat.viewmodel.LiveAvatarDetailViewModel
import com.brivetia.agent.feature.model.LiveAvatarDetail
import com.brivetia.agent.feature.model.LiveComplianceStatusResponse
import com.brivetia.base.core.toast.ToastHelper
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AnalyticsTracker
import unnamed.PermissionHelper
import unnamed.requiredCallPermissions

internal class LiveAvatarDetailEffectCollector(
    private val context: Context,
    private val model: LiveAvatarDetailViewModel
) : FlowCollector<LiveAvatarDetailEffect> {
    override suspend fun emit(value: LiveAvatarDetailEffect) {
        when (value) {
            is LiveAvatarDetailEffect.ShowToastEffect -> {
                // Uses the effect's message, then its default message, and an empty string when
                // both are null, so ToastHelper is called even when neither text is set.
                ToastHelper.show(
                    value.message ?: value.defaultMessage ?: ""
                )
            }

            is LiveAvatarDetailEffect.NavigateToVideoCallEffect -> {
                val avatar = value.avatar
                // The call screen is started only from the permission callback, and startVideoCall
                // drops the request when isGranted is false.
                PermissionHelper.request(requiredCallPermissions()) { isGranted ->
                    startVideoCall(context, avatar, isGranted)
                }
            }

            is LiveAvatarDetailEffect.ShowComplianceDialogEffect -> {
                val complianceStep = value.step
                // Dismissing destroys the popup, so each compliance effect builds a fresh one, and
                // the submitted response is paired with this effect's action.
                XPopup.Builder(context)
                    .isDestroyOnDismiss(true)
                    .asCustom(
                        LiveCompliancePopup(context, complianceStep) { response ->
                            onComplianceSubmitted(model, value, response)
                        }
                    )
                    .show()
            }
        }
    }

    private companion object {
        fun startVideoCall(
            context: Context,
            avatar: LiveAvatarDetail,
            isGranted: Boolean
        ) {
            if (!isGranted) return

            // The character type extra is the analytics label of toAvatarRole, which always marks
            // the avatar with the SYSTEM avatar type.
            val extras = bundleOf(
                "extra_avatar_id" to avatar.id,
                "extra_image_url" to avatar.displayAvatarUrl(),
                "extra_character_name" to avatar.name,
                "extra_character_type" to
                        AnalyticsTracker.roleLabel(avatar.toAvatarRole())
            )
            context.startActivity(
                Intent(context, CallVideoActivity::class.java).apply {
                    putExtras(extras)
                }
            )
        }

        fun onComplianceSubmitted(
            model: LiveAvatarDetailViewModel,
            effect: LiveAvatarDetailEffect.ShowComplianceDialogEffect,
            response: LiveComplianceStatusResponse
        ) {
            model.processIntent(
                LiveAvatarDetailIntent.ComplianceSubmittedIntent(
                    action = effect.action,
                    status = response
                )
            )
        }
    }
}
