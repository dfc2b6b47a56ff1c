package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A showcase case of GET /claw/v1/claw/cases. Every field has a default, so an empty ClawCase()
 * stands in when no case is given; aspectRatio (width / height) must stay above zero for layout.
 */
@Serializable
data class ClawCase(
    val id: String = "",
    val name: String = "",
    val description: String = "",
    @SerialName("cover_url") val coverUrl: String = "",
    @SerialName("video_url") val videoUrl: String = "",
    @SerialName("aspect_ratio") val aspectRatio: Float = 1f,
    @SerialName("session_id") val sessionId: String = "",
    val tags: List<String> = emptyList(),
)
