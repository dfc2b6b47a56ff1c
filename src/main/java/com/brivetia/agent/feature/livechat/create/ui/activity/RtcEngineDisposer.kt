/*
 * Dispose handle for a Compose DisposableEffect that destroys the call view model's RTC engine on
 * disposal.
 */
package com.brivetia.agent.feature.livechat.create.ui.activity

import androidx.compose.runtime.DisposableEffectResult
import com.brivetia.agent.feature.livechat.viewmodel.LiveVideoCallViewModel

private class RtcEngineDisposer(
    private val liveVideoCallViewModel: LiveVideoCallViewModel,
) : DisposableEffectResult {
    override fun dispose() {
        liveVideoCallViewModel.destroyRtcEngine()
    }
}
