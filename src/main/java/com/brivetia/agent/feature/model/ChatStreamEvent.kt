/*
 * Serializable chat stream event; missing keys decode to defaults, with type becoming UNSPECIFIED,
 * and SerialName maps snake_case wire keys onto camelCase properties.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChatStreamEvent(
    val type: EventType = EventType.UNSPECIFIED,
    @SerialName("text_delta")
    val textDelta: String? = null,
    @SerialName("done_reason")
    val doneReason: String? = null,
    @SerialName("error_message")
    val errorMessage: String? = null,
)
