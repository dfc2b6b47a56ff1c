/*
 * Decodes one page of claw cases; every field has a default, so absent JSON keys still parse.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ClawCasesResponse(
    val total: Int = 0,
    val cases: List<ClawCase> = emptyList(),
    @SerialName("next_page_token") val nextPageToken: String? = null
)
