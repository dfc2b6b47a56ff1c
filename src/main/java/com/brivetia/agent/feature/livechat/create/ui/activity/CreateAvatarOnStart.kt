/*
 * Starts avatar creation by delegating to the view model's createUserAvatar.
 */
package com.brivetia.agent.feature.livechat.create.ui.activity

import com.brivetia.agent.feature.api.viewmodel.AgentViewModel

internal suspend fun createAvatarOnStart(agentViewModel: AgentViewModel) {
    agentViewModel.createUserAvatar()
}
