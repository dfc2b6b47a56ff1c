/*
 * Holds share data decoded with kotlinx.serialization. Every field has a default, so any missing
 * key decodes to null or UNSPECIFIED.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The keys cover_uri, uri and share_id map to renamed properties.
 */
@Serializable
data class ShareDataResponse(
    val title: String? = null,
    val content: String? = null,


    @SerialName("cover_uri")
    val coverUri: String? = null,

    @SerialName("uri")
    val shareUrl: String? = null,

    @SerialName("share_id")
    val shareId: String? = null,

    val type: ShareContentType = ShareContentType.UNSPECIFIED,
    val method: ShareMethod = ShareMethod.UNSPECIFIED,
)
