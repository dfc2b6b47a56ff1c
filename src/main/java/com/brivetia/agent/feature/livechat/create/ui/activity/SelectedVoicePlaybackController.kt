/*
 * Plays one voice sample at a time through a MediaPlayer and keeps the key of the sample being
 * played in Compose state, so UI that reads isPlaying recomposes. Construction registers a stop
 * callback with PlaybackRegistry; dispose() stops playback and undoes that registration.
 */
package com.brivetia.agent.feature.livechat.create.ui.activity

import android.media.AudioAttributes
import android.media.MediaPlayer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import unnamed.PlaybackRegistry
import unnamed.StringUtils
import unnamed.VoiceItem

internal class SelectedVoicePlaybackController {
    private var player: MediaPlayer? = null
    private var currentSource by mutableStateOf<String?>(null)

    init {
        PlaybackRegistry.register(this) {
            stop()
        }
    }

    fun toggleVoice(voice: VoiceItem) {
        if (currentSource == voice.key()) {
            stop()
        } else {
            playVoice(voice)
        }
    }

    /**
     * The key is set before preparation finishes, so a sample that is still buffering already
     * counts as playing; an empty key never does.
     */
    fun isPlaying(voice: String): Boolean {
        return !StringUtils.isEmpty(voice) && currentSource == voice
    }

    fun dispose() {
        stop()
        PlaybackRegistry.unregister(this)
    }

    private fun playVoice(voice: VoiceItem) {
        // An empty URL returns without stopping the current sample.
        val url = voice.url().takeUnless(StringUtils::isEmpty) ?: return
        PlaybackRegistry.claim(this)
        stop()
        currentSource = voice.key()
        runCatching {
            val mediaPlayer =
                MediaPlayer().apply {
                    // Assigned inside apply so that if setDataSource throws, stop() in onFailure
                    // still releases this half-configured player.
                    player = this
                    setAudioAttributes(
                        AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                            .build(),
                    )
                    setDataSource(url)
                    setOnPreparedListener { start() }
                    setOnCompletionListener { this@SelectedVoicePlaybackController.stop() }
                    setOnErrorListener { _, _, _ ->
                        this@SelectedVoicePlaybackController.stop()
                        true
                    }
                    prepareAsync()
                }
            player = mediaPlayer
        }.onFailure {
            stop()
        }
    }

    private fun stop() {
        val current = player
        player = null
        // Each call is guarded separately, so a failing stop() on an unprepared player still lets
        // release() run.
        runCatching { current?.stop() }
        runCatching { current?.release() }
        currentSource = null
    }
}
