/*
 * Serializable folder-creation request: name goes under parentPath, and two fields map to
 * snake_case JSON keys.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreateFolderRequest(
    @SerialName("claw_id") val clawId: Long,
    @SerialName("parent_path") val parentPath: String,
    val name: String,
)
