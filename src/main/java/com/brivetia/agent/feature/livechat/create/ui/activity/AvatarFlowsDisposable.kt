/*
 * Compose disposable effect result that, when disposed, removes the observers tied to the given
 * lifecycle owner from three view-model flows, so their callbacks stop once the effect leaves
 * composition.
 */
package com.brivetia.agent.feature.livechat.create.ui.activity

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner
import com.brivetia.agent.feature.api.viewmodel.AgentViewModel

internal class AvatarFlowsDisposable(
    private val agentViewModel: AgentViewModel,
    private val lifecycleOwner: androidx.lifecycle.LifecycleOwner
) : DisposableEffectResult {
    override fun dispose() {
        agentViewModel.userAvatarFlow.removeObservers(lifecycleOwner)
        agentViewModel.updateUserAvatarFlow.removeObservers(lifecycleOwner)
        agentViewModel.voiceCloneFlow.removeObservers(lifecycleOwner)
    }
}
