/*
 * Serializable request naming a session and message IDs; session_id must be present, while
 * message_ids falls back to an empty list.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ShareSessionRequest(
    @SerialName("session_id")
    val sessionId: String,
    @SerialName("message_ids")
    val messageIds: List<String> = emptyList(),
)
