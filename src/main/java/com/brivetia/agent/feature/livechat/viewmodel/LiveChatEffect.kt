/*
 * Closed set of outcomes, each carrying only the data it needs: an avatar for a call or creation,
 * a banner URL, a toast message, or a compliance action with its step.
 */
package com.brivetia.agent.feature.livechat.viewmodel

import com.brivetia.agent.feature.model.AvatarRole

sealed interface LiveChatEffect {
    data class NavigateToVideoCall(val avatar: AvatarRole) : LiveChatEffect
    /**
     * Avatar may be null here, unlike NavigateToVideoCall, which always carries one.
     */
    data class NavigateToCreate(val avatar: AvatarRole?) : LiveChatEffect
    data class NavigateToBannerDetails(val url: String) : LiveChatEffect
    /**
     * Both fields default to null, so either text or a resource id can be supplied.
     */
    data class ShowToast(val message: String? = null, val messageResId: Int? = null) : LiveChatEffect
    data class ShowComplianceDialog(
        val action: LiveComplianceAction,
        val step: LiveComplianceStep
    ) : LiveChatEffect
}
