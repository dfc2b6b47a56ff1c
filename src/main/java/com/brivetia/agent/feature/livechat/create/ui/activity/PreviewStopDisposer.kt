/*
 * Dispose handle for a Compose DisposableEffect. When the effect is disposed, it stops the local
 * preview through the call view model.
 */
package com.brivetia.agent.feature.livechat.create.ui.activity

import androidx.compose.runtime.DisposableEffectResult
import com.brivetia.agent.feature.livechat.viewmodel.LiveVideoCallViewModel

private class PreviewStopDisposer(
    private val liveVideoCallViewModel: LiveVideoCallViewModel,
) : DisposableEffectResult {
    override fun dispose() {
        liveVideoCallViewModel.stopLocalPreview()
    }
}
