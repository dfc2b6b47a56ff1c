package com.brivetia.agent.feature.model

import kotlinx.serialization.Serializable

/**
 * Represents a profile photo with an optional description.
 *
 * @param uri An optional URI of the photo.
 * @param description An optional description of the photo.
 */
@Serializable
data class ProfilePhoto(
    val uri: String? = null,
    val description: String? = null,
)
