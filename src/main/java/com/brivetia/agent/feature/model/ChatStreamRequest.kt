/*
 * Serializable request body that pairs a chat session id, sent as session_id, with one message.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChatStreamRequest(
    @SerialName("session_id") val sessionId: Long,
    val msg: Message,
)
