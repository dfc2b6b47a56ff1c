package unnamed

import java.io.File

/** One voice the user can give a character: from the voice library, recorded or uploaded and cloned. */
data class VoiceItem(
    val id: String,
    val displayName: String = "",
    val description: String = "",
    val sourceAudioUrl: String? = null,
    val avatarUrl: String? = null,
    val gender: String = "",
) {
    val name: String get() = displayName
    val voiceId: String get() = id
    val audioUrl: String? get() = sourceAudioUrl
    val url: String? get() = sourceAudioUrl

    fun key(): String = id

    fun voiceId(): String = id

    fun url(): String = sourceAudioUrl ?: ""

    companion object {
        /** InitialVoiceCards mirrors it; the first commit doesn't give its number. */
        const val DEFAULT_VOICE_ID: Int = 0
    }
}

typealias VoiceOption = VoiceItem

/** An audio file the user picked, checked and copied into the cache. */
data class LocalAudio(
    val file: File,
    val displayName: String,
    val durationMs: Long,
    val mimeType: String,
) {
    val name: String get() = displayName
}

typealias PickedAudio = LocalAudio

fun interface LocalAudioPickerHandle {
    fun launch()
}

/** Only one voice preview plays at a time: a player that claims playback stops all the others. */
object PlaybackRegistry {
    private val stops = LinkedHashMap<Any, () -> Unit>()

    fun register(owner: Any, stop: () -> Unit) {
        stops[owner] = stop
    }

    fun unregister(owner: Any) {
        stops.remove(owner)
    }

    fun claim(owner: Any?) {
        stops.filterKeys { it !== owner }.values.toList().forEach { it() }
    }

    fun requestPlayback(owner: Any) = claim(owner)
}

object VoicePreviewPlayer {
    fun stop() = PlaybackRegistry.claim(null)
}
