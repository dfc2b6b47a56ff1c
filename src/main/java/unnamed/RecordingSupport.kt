/*
 * Supports voice recording. AudioFocusController takes exclusive transient focus marked as voice
 * communication, so other playback pauses, and releases it with the same request it asked with.
 * AppPermission names the microphone permission, and PermissionManager passes such a list to
 * PermissionHelper with a Boolean callback.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager

typealias Logger2 = AppLogger

/** Holds transient audio focus while a voice is recorded, so other apps' playback pauses. */
class AudioFocusController(context: Context) {
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * Built once per controller, so abandonFocus releases exactly the request that requestFocus
     * made.
     */
    private val request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE)
        .setAudioAttributes(
            AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION).build(),
        )
        .build()

    fun requestFocus(): Boolean =
        audioManager.requestAudioFocus(request) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED

    fun abandonFocus() {
        audioManager.abandonAudioFocusRequest(request)
    }
}

object AppPermission {
    fun recordAudio(): List<String> = listOf(Manifest.permission.RECORD_AUDIO)
}

object PermissionManager {
    fun requestPermission(permissions: List<String>, onResult: (Boolean) -> Unit) =
        PermissionHelper.request(permissions, onResult)
}
