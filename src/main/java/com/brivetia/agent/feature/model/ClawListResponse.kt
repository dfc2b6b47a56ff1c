/*
 * Decodes one page of claws, where total and claws are required and the next-page token is
 * optional.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ClawListResponse(
    val total: Int,
    val claws: List<Claw>,
    @SerialName("next_page_token") val nextPageToken: String? = null
)
