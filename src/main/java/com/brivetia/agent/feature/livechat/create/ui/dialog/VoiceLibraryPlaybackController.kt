/*
 * Keeps a small cache of prepared MediaPlayer instances for previewing library voices and plays
 * one of them at a time. syncVoices preloads up to eight previewable voices and drops the others.
 * playVoice and togglePlayback reuse or create a cached player, then start it at once or when
 * asynchronous preparation finishes. currentVoice and the Compose-observable currentVoiceId mark
 * the playing entry and are cleared together on stop, completion, error or eviction. release frees
 * every player and unregisters from PlaybackRegistry.
 */
package com.brivetia.agent.feature.livechat.create.ui.dialog

import android.media.AudioAttributes
import android.media.MediaPlayer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import unnamed.PlaybackRegistry
import unnamed.VoiceItem

/**
 * 音色库试听控制器
 *
 * 策略：预加载（prepare 后缓存）+ 队列限制（同时最多8个实例）
 */
internal class VoiceLibraryPlaybackController {
    /**
     * Insertion-ordered, so trimPlayers evicts the oldest added entry first.
     */
    private val players = linkedMapOf<String, CachedVoicePlayer>()
    private var currentVoice: CachedVoicePlayer? = null

    init {
        // Gives the registry a callback that stops this controller's current playback.
        PlaybackRegistry.register(this) { stop() }
    }

    fun syncVoices(voices: List<VoiceItem>) {
        // Only the first eight voices passing canPreviewVoice, in list order, are preloaded; with
        // 12 eligible voices the last 4 are not prepared here.
        val preloadVoices = voices.asSequence()
            .filter { canPreviewVoice(it) }
            .take(MAX_CACHED_PLAYERS)
            .toList()
        val validVoiceIds = preloadVoices.mapTo(LinkedHashSet()) { it.voiceId }

        // Keys are copied with toList before releasing, so the map is not modified while it is
        // being iterated; the playing voice is kept so its preview is not cut off.
        players.filterKeys { key ->
            key !in validVoiceIds && key != currentVoiceId
        }.keys.toList().forEach(::releasePlayer)

        preloadVoices.forEach(::prepareVoice)
    }

    fun playVoice(voice: VoiceItem) {
        val url = voice.audioUrl?.takeIf { it.isNotBlank() } ?: return
        PlaybackRegistry.requestPlayback(this)
        stopCurrentPlayer()

        // A null result means the player could not be set up, so nothing becomes current.
        val player = prepareVoice(voice) ?: return
        currentVoiceId = voice.voiceId
        currentVoice = player

        // A reused player may already be prepared; a new one is started by its prepared listener
        // once playWhenPrepared is set.
        if (player.isPrepared) {
            startPlayback(player)
        } else {
            player.playWhenPrepared = true
        }
    }

    fun stop() {
        stopCurrentPlayer()
    }

    fun release() {
        stopCurrentPlayer()
        players.keys.toList().forEach { releasePlayer(it) }
        PlaybackRegistry.unregister(this)
    }

    fun isCurrentVoice(voiceId: String): Boolean {
        return currentVoiceId == voiceId
    }

    private fun prepareVoice(voice: VoiceItem): CachedVoicePlayer? {
        // Missing or blank URLs yield null, so such voices are never cached.
        val url = voice.audioUrl?.takeIf { it.isNotBlank() } ?: return null

        // 音色已缓存且音源相同，直接复用
        players[voice.voiceId]?.takeIf { player ->
            player.audioUrl == url
        }?.let { return it }

        // 音源变化或未缓存，释放旧实例后重新加载
        releasePlayer(voice.voiceId)
        // Evicts before adding, so the map holds at most eight entries after the new one is
        // stored.
        trimPlayers()

        return runCatching<CachedVoicePlayer> {
            CachedVoicePlayer(
                voiceId = voice.voiceId,
                audioUrl = url,
                player = MediaPlayer(),
            ).also { cached ->
                val mp = cached.player
                mp.setAudioAttributes(playbackAttributes)
                mp.setDataSource(url)
                mp.setOnPreparedListener { preparedPlayer: MediaPlayer ->
                    cached.isPrepared = true
                    // Preparation that finishes after the user moved to another voice stays
                    // silent.
                    if (cached.playWhenPrepared && isCurrentVoice(cached.voiceId)) {
                        startPlayback(cached)
                    }
                }
                // Completion clears the selection but leaves the player cached for replay.
                mp.setOnCompletionListener { _: MediaPlayer ->
                    if (isCurrentVoice(cached.voiceId)) {
                        stopCurrentPlayer()
                    }
                }
                // Returning true marks the error handled; dropping the player lets the next
                // request recreate it.
                mp.setOnErrorListener { _: MediaPlayer, _: Int, _: Int ->
                    releasePlayer(cached.voiceId)
                    if (isCurrentVoice(cached.voiceId)) {
                        currentVoiceId = null
                        currentVoice = null
                    }
                    true
                }
                mp.prepareAsync()
                players[voice.voiceId] = cached
            }
        }.onFailure {
            releasePlayer(voice.voiceId)
        }.getOrNull()
    }

    private fun startPlayback(player: CachedVoicePlayer) {
        player.playWhenPrepared = false
        runCatching<Unit> {
            // Rewinds so a reused player that was paused midway plays from the start.
            player.player.seekTo(0)
            player.player.start()
        }.onFailure {
            releasePlayer(player.voiceId)
            if (isCurrentVoice(player.voiceId)) {
                currentVoiceId = null
                currentVoice = null
            }
        }
    }

    private fun releasePlayer(voiceId: String) {
        val player = players.remove(voiceId) ?: return
        if (currentVoice === player) {
            currentVoice = null
            currentVoiceId = null
        }
        // Wrapped separately so a failing stop on an unprepared player still lets release run.
        runCatching { player.player.stop() }
        runCatching { player.player.release() }
    }

    private fun trimPlayers() {
        while (players.size >= MAX_CACHED_PLAYERS) {
            // Skips the playing voice; returns once it is the only entry left.
            val evictKey = players.keys.firstOrNull { it != currentVoiceId } ?: return
            releasePlayer(evictKey)
        }
    }

    /**
     * Compose state, so UI that reads it recomposes when playback starts or stops.
     */
    var currentVoiceId by mutableStateOf<String?>(null)

    private fun stopCurrentPlayer() {
        val player = currentVoice
        currentVoice = null
        // Keeps a player that is still preparing from starting later.
        player?.playWhenPrepared = false
        runCatching {
            // Pauses instead of stopping so the player stays prepared and can be reused from the
            // cache.
            player?.player?.pause()
            player?.player?.seekTo(0)
        }
        currentVoiceId = null
    }

    private data class CachedVoicePlayer(
        val voiceId: String,
        val audioUrl: String,
        val player: MediaPlayer,
        var isPrepared: Boolean = false,
        var playWhenPrepared: Boolean = false,
    )

    fun togglePlayback(voice: VoiceItem) {
        /**
         * Tapping the playing voice stops it; any other voice switches playback to it.
         */
        if (currentVoiceId == voice.voiceId) {
            stop()
            return
        }
        playVoice(voice)
    }

    companion object {
        private const val MAX_CACHED_PLAYERS = 8

        private val playbackAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_MEDIA)
            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
            .build()
    }
}
