/*
 * Holds one page of folder items; nextPageToken is null when the JSON omits next_page_token.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ListFolderReply(
    val items: List<FileItem>,
    @SerialName("next_page_token") val nextPageToken: String? = null,
)
