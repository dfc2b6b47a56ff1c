/*
 * A Compose effect result: when the effect is disposed, it removes the observers that this
 * lifecycle owner registered on the voice libraries stream.
 */
package com.brivetia.agent.feature.livechat.create.ui.dialog

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner
import com.brivetia.agent.feature.api.viewmodel.AgentViewModel

internal class VoiceLibraryObserverDisposer(
    private val agentViewModel: AgentViewModel,
    private val lifecycleOwner: LifecycleOwner,
) : DisposableEffectResult {
    override fun dispose() {
        agentViewModel.voiceLibrariesFlow.removeObservers(lifecycleOwner)
    }
}
