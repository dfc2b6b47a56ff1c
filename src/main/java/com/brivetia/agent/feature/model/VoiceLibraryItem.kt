/*
 * Holds one voice entry decoded by kotlinx.serialization, mapping snake_case JSON keys onto
 * camelCase properties.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Empty-string defaults let JSON that lacks any of these keys still decode.
 */
@Serializable
data class VoiceLibraryItem(
    val id: String = "",
    val name: String = "",
    @SerialName("display_name")
    val displayName: String = "",
    val description: String = "",
    @SerialName("source_audio_url")
    val sourceAudioUrl: String = "",
    @SerialName("avatar_url")
    val avatarUrl: String = "",
    val gender: String = ""
)
