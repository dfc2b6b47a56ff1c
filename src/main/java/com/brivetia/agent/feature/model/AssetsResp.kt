/*
 * Deserializes a page of nodes and parents plus a next-page token, with each missing key
 * defaulting to null.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AssetsResp(
    @SerialName("next_page_token")
    val nextPageToken: String? = null,
    val nodes: List<AssetsInfo>? = null,
    val parents: List<AssetsInfo>? = null,
)
