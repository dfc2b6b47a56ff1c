/*
 * Holds the outcome of picking a local audio file: the accepted audio, or why it was rejected.
 */
package com.brivetia.agent.feature.livechat.create.ui.audio

import unnamed.LocalAudio

internal sealed interface LocalAudioPickResult {
    data class Success(val audio: LocalAudio) : LocalAudioPickResult
    data class Error(val error: LocalAudioPickError) : LocalAudioPickResult
}
