/*
 * Streams a voice sample from its URL through a single MediaPlayer and exposes whether it is
 * playing as Compose state. play claims the shared coordinator, tears down any earlier player,
 * then prepares asynchronously and starts once prepared. Completion, errors and setup failures all
 * end in stop, which releases the player and clears the flag.
 */
package com.brivetia.agent.feature.livechat.create.ui.dialog

import android.media.AudioAttributes
import android.media.MediaPlayer
import androidx.compose.runtime.mutableStateOf
import unnamed.AppLogger
import unnamed.PlaybackCoordinator
import unnamed.VoiceItem

class ClonedVoicePlaybackController {
    private var player: MediaPlayer? = null
    private val playing = mutableStateOf(false)

    init {
        // Hand the stop callback to the shared playback coordinator.
        PlaybackCoordinator.register(this, ::stop)
    }

    fun isPlaying(): Boolean = playing.value

    fun togglePlayback(voice: VoiceItem) {
        // Any playing voice makes this a stop, so toggling voice B while A plays only stops A.
        if (isPlaying()) {
            stop()
        } else {
            play(voice)
        }
    }

    fun play(voice: VoiceItem) {
        val url = voice.url
        // A null or blank URL returns before any state changes.
        if (url.isNullOrBlank()) return

        PlaybackCoordinator.claim(this)
        stop()
        // Set after stop, because stop resets the flag. It stays true during asynchronous
        // preparation, so a toggle then stops.
        playing.value = true

        runCatching {
            MediaPlayer().apply {
                // Stored before setDataSource, so a throw there still lets stop release this
                // player.
                player = this
                setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build(),
                )
                setDataSource(url)
                setOnPreparedListener { it.start() }
                setOnCompletionListener { this@ClonedVoicePlaybackController.stop() }
                setOnErrorListener { _, _, _ ->
                    this@ClonedVoicePlaybackController.stop()
                    // Returning true marks the error as handled, so the completion listener does
                    // not also fire.
                    true
                }
                prepareAsync()
            }
        }.onFailure {
            AppLogger.error("VoiceCloneShared", "Cloned voice playback failed: ${it.message}", it)
            stop()
        }
    }

    fun stop() {
        val mp = player
        // The field is cleared first, so a repeated stop finds nothing to release. Each call is
        // wrapped because MediaPlayer throws in some states.
        player = null
        runCatching { mp?.stop() }
        runCatching { mp?.release() }
        playing.value = false
    }

    fun release() {
        stop()
        PlaybackCoordinator.unregister(this)
    }
}
