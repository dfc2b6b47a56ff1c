/*
 * Holds a page of sessions with a total count; nextPageToken is null when next_page_token is
 * omitted.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ListSessionsReply(
    val total: Int,
    val sessions: List<Session>,
    @SerialName("next_page_token") val nextPageToken: String? = null,
)
