/*
 * Describes the JSON reply carrying an upload URL and file path, mapping snake_case keys;
 * expiresAt stays an unparsed String.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetUploadUrlReply(
    @SerialName("upload_url") val uploadUrl: String,
    @SerialName("file_path") val filePath: String,
    @SerialName("expires_at") val expiresAt: String,
)
