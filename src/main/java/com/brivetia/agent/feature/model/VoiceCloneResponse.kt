/*
 * Holds the decoded JSON reply to a voice clone request.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing or null key leaves its property null rather than failing decoding.
 */
@Serializable
data class VoiceCloneResponse(
    @SerialName("provider_metadata") val providerMetadata: VoiceCloneProviderMetadata? = null,
    @SerialName("voice_library") val voiceLibrary: UserAvatarVoiceLibrary? = null
)
