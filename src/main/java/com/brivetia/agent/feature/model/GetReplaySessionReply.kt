/*
 * Decodes a page of messages with a total count; a missing next_page_token decodes as null.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetReplaySessionReply(
    val total: Int,
    val messages: List<Message>,
    @SerialName("next_page_token") val nextPageToken: String? = null,
)
