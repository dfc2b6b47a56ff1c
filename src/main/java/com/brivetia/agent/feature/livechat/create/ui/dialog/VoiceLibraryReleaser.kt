/*
 * A Compose effect result that releases the playback controller when the effect is disposed.
 */
package com.brivetia.agent.feature.livechat.create.ui.dialog

import androidx.compose.runtime.DisposableEffectResult

internal class VoiceLibraryReleaser(
    private val playbackController: VoiceLibraryPlaybackController,
) : DisposableEffectResult {
    override fun dispose() {
        playbackController.release()
    }
}
