/*
 * Describes one typed item for kotlinx.serialization; only type is required, and five properties
 * are read from and written to snake_case JSON keys.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing file_size decodes as 0 and a missing duration as 0, while an explicit JSON null still
 * decodes file_size as null.
 */
@Serializable
data class Parts(
    val type: String,
    val content: String? = null,
    @SerialName("cover_uri")
    val coverUri: String? = null,
    val duration: Int = 0,
    val queries: List<String>? = null,
    @SerialName("mime_type")
    val mimeType: String? = null,
    @SerialName("file_size")
    val fileSize: Long? = 0,
    @SerialName("file_name")
    val fileName: String? = null,
    @SerialName("skill_name")
    val skillName: String? = null,
)
