/*
 * A serializable chat message whose createdAt field maps to the JSON key created_at.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding needs contents; a missing id, role or createdAt takes its default.
 */
@Serializable
data class Message(
    val id: Long? = null,
    val role: Role = Role.UNSPECIFIED,
    val contents: List<Content>,
    @SerialName("created_at") val createdAt: String? = null,
)
