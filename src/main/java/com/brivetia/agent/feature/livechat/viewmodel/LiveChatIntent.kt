/*
 * Closed set of inputs for the live chat screen: loading avatars, starting calls, creating or
 * replacing characters, opening banner details, and reporting compliance results.
 */
package com.brivetia.agent.feature.livechat.viewmodel

import com.brivetia.agent.feature.model.AvatarRole
import com.brivetia.agent.feature.model.LiveComplianceStatusResponse

sealed interface LiveChatIntent {
    data object LoadAvatars : LiveChatIntent
    data class StartVideoCall(val avatar: AvatarRole) : LiveChatIntent
    data object CreateCharacter : LiveChatIntent
    /**
     * Needs a non-null avatar, whereas CreateCharacter carries none.
     */
    data class ReplaceCharacter(val avatar: AvatarRole) : LiveChatIntent
    data object OpenBannerDetails : LiveChatIntent
    /**
     * Pairs the returned status with the action it was checked for, so the receiver knows which
     * action the result belongs to.
     */
    data class ComplianceSubmitted(
        val action: LiveComplianceAction,
        val status: LiveComplianceStatusResponse
    ) : LiveChatIntent
}
