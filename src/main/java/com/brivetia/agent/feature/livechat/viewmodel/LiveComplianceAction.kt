/*
 * Records which action awaits compliance: character creation with an optional avatar, or a video
 * call with a required one.
 */
package com.brivetia.agent.feature.livechat.viewmodel

import com.brivetia.agent.feature.model.AvatarRole

sealed interface LiveComplianceAction {
    data class CreateCharacterAction(val avatar: AvatarRole?) : LiveComplianceAction
    data class StartVideoCallAction(val avatar: AvatarRole) : LiveComplianceAction
}
