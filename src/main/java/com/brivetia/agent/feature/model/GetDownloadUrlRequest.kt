/*
 * Encodes a download URL request as JSON under the claw_id and file_path keys.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetDownloadUrlRequest(
    @SerialName("claw_id") val clawId: Long,
    @SerialName("file_path") val filePath: String,
)
