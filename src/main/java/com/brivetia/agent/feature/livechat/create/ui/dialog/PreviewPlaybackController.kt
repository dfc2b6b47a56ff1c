/*
 * Plays a local audio file through a single MediaPlayer and exposes the playing flag and a stored
 * position as Compose state. play doubles as a toggle: calling it while playing only stops.
 * Preparation is synchronous, so the flag turns true only after start succeeds. Completion, errors
 * and failures all go through stop, which also resets the stored position.
 */
package com.brivetia.agent.feature.livechat.create.ui.dialog

import android.media.MediaPlayer
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import java.io.File
import unnamed.AppLogger
import unnamed.PlaybackCoordinator

class PreviewPlaybackController {
    private var player: MediaPlayer? = null
    private val playing = mutableStateOf(false)
    private val position = mutableLongStateOf(0L)

    init {
        // Hand the stop callback to the shared playback coordinator.
        PlaybackCoordinator.register(this, ::stop)
    }

    val isPlaying: Boolean
        get() = playing.value

    /**
     * This is a stored value only. It is never read from the player, and stop resets it to 0.
     */
    var playbackPosition: Long
        get() = position.longValue
        set(value) {
            position.longValue = value
        }

    val playbackPositionMs: Long
        get() = runCatching { player?.currentPosition?.toLong() ?: 0L }.getOrDefault(0L)

    val positionMs: Long
        get() = playbackPosition

    fun togglePlay(file: File) = play(file)

    fun play(file: File) {
        if (isPlaying) {
            stop()
            return
        }

        PlaybackCoordinator.claim(this)
        stop()
        runCatching {
            MediaPlayer().apply {
                player = this
                setDataSource(file.absolutePath)
                setOnCompletionListener { this@PreviewPlaybackController.stop() }
                setOnErrorListener { _, _, _ ->
                    this@PreviewPlaybackController.stop()
                    true
                }
                // prepare blocks the calling thread until the file is ready.
                prepare()
                start()
                playing.value = true
            }
        }.onFailure {
            AppLogger.error("VoiceCloneShared", "Preview playback failed: ${it.message}", it)
            stop()
        }
    }

    fun stop() {
        val mp = player
        player = null
        runCatching { mp?.stop() }
        runCatching { mp?.release() }
        playing.value = false
        position.longValue = 0L
    }

    fun release() {
        stop()
        PlaybackCoordinator.unregister(this)
    }
}
