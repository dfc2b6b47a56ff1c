/*
 * One-off effects for the avatar detail screen: navigating to a video call, showing a toast, or
 * opening a compliance dialog.
 */
package com.brivetia.agent.feature.livechat.viewmodel

import com.brivetia.agent.feature.model.LiveAvatarDetail

sealed interface LiveAvatarDetailEffect {
    data class NavigateToVideoCallEffect(val avatar: LiveAvatarDetail) : LiveAvatarDetailEffect
    data class ShowToastEffect(
        val message: String? = null,
        val defaultMessage: String? = null
    ) : LiveAvatarDetailEffect
    /**
     * Pairs the held-back action with the compliance step the dialog should present.
     */
    data class ShowComplianceDialogEffect(
        val action: LiveAvatarDetailComplianceAction,
        val step: LiveComplianceStep
    ) : LiveAvatarDetailEffect
}
