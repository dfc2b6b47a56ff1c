/*
 * Names the actions that a compliance dialog can be shown for, each carrying its avatar.
 */
package com.brivetia.agent.feature.livechat.viewmodel

import com.brivetia.agent.feature.model.LiveAvatarDetail

sealed interface LiveAvatarDetailComplianceAction {
    data class StartVideoCallAction(val avatar: LiveAvatarDetail) : LiveAvatarDetailComplianceAction
}
