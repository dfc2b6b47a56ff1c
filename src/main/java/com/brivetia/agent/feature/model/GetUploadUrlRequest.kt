/*
 * Builds the JSON body asking for an upload URL, mapping each property to a snake_case key.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * contentType defaults to null, so it may be omitted; whether null is encoded depends on the Json
 * encodeDefaults setting.
 */
@Serializable
data class GetUploadUrlRequest(
    @SerialName("claw_id") val clawId: Long,
    @SerialName("folder_path") val folderPath: String,
    @SerialName("file_name") val fileName: String,
    @SerialName("content_type") val contentType: String? = null,
)
