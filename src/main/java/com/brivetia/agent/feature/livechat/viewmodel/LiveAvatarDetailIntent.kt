/*
 * Inputs to the avatar detail screen: load an avatar by id, request a video call, or report a
 * submitted compliance step.
 */
package com.brivetia.agent.feature.livechat.viewmodel

import com.brivetia.agent.feature.model.LiveAvatarDetail
import com.brivetia.agent.feature.model.LiveComplianceStatusResponse

sealed interface LiveAvatarDetailIntent {
    data class LoadIntent(val avatarId: String) : LiveAvatarDetailIntent
    data class StartVideoCallIntent(val avatar: LiveAvatarDetail) : LiveAvatarDetailIntent
    /**
     * Pairs the action from the compliance dialog effect with the status returned after the user
     * submitted the step.
     */
    data class ComplianceSubmittedIntent(
        val action: LiveAvatarDetailComplianceAction,
        val status: LiveComplianceStatusResponse
    ) : LiveAvatarDetailIntent
}
