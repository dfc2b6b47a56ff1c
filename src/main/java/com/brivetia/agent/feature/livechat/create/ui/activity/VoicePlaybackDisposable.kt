/*
 * Compose disposable effect result that, on dispose, first removes the observer from the owner's
 * lifecycle and then disposes the selected-voice playback controller.
 */
package com.brivetia.agent.feature.livechat.create.ui.activity

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class VoicePlaybackDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
    private val playbackController: SelectedVoicePlaybackController
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
        playbackController.dispose()
    }
}
