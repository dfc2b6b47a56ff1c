/*
 * Describes a cloned voice's provider settings for kotlinx.serialization, mapping snake_case JSON
 * keys onto the Kotlin properties.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to an empty string, so absent JSON keys decode as empty strings, not null.
 */
@Serializable
data class VoiceCloneProviderMetadata(
    val provider: String = "",
    @SerialName("voice_id") val voiceId: String = "",
    @SerialName("target_model") val targetModel: String = "",
    val region: String = "",
    @SerialName("workspace_id") val workspaceId: String = "",
    @SerialName("preferred_name") val preferredName: String = ""
)
