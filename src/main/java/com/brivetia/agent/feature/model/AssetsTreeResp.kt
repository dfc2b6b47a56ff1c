/*
 * Decodes a page whose JSON key nodes fills folder; neither field has a default, so a missing key
 * fails decoding.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AssetsTreeResp(
    @SerialName("nodes")
    val folder: List<AssetsInfo>,
    @SerialName("next_page_token")
    val nextPageToken: String
)
