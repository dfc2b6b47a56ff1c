/*
 * Serializable avatar payload whose snake_case JSON keys map onto camelCase properties through
 * SerialName.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All properties default to null, so absent JSON keys decode without error.
 */
@Serializable
data class UserAvatarBody(
    @SerialName("avatar_id") val avatarId: String? = null,
    @SerialName("profile_photos") val profilePhotos: List<ProfilePhoto>? = null,
    val name: String? = null,
    val description: String? = null,
    @SerialName("voice_library_id") val voiceLibraryId: String? = null,
    val status: String? = null,
)
