package com.brivetia.agent.feature.livechat.viewmodel

import com.brivetia.agent.feature.model.LiveAvatarDetail

sealed interface LiveAvatarDetailEffect {
    data class NavigateToVideoCall(val avatar: LiveAvatarDetail) : LiveAvatarDetailEffect
    /**
     * Both fields default to null, so either, both or neither may be set.
     */
    data class ShowToast(
        val message: String? = null,
        val messageResId: Int? = null
    ) : LiveAvatarDetailEffect
    data class ShowComplianceDialog(
        val action: LiveAvatarDetailComplianceAction,
        val step: LiveComplianceStep
    ) : LiveAvatarDetailEffect
}
