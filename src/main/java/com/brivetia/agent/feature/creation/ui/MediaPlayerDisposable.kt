/*
 * Cleans up a MediaPlayer when its Compose effect is disposed. Stopping and detaching the surface
 * are attempted with failures ignored, and then the player is released.
 */
package com.brivetia.agent.feature.creation.ui

import android.media.MediaPlayer
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

class MediaPlayerDisposable(
    private val scope: DisposableEffectScope,
    private val player: MediaPlayer,
) : DisposableEffectResult {
    override fun dispose() {
        runCatching { player.stop() }
        runCatching { player.setSurface(null) }
        player.release()
    }
}
