/*
 * Holds one listed entry; only name and path must be present when decoding.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An absent size decodes as 0, but an explicit null stays null.
 */
@Serializable
data class FileItem(
    val name: String,
    val path: String,
    val type: ItemType = ItemType.UNSPECIFIED,
    val size: Long? = 0,
    @SerialName("last_modified") val lastModified: String? = null,
)
