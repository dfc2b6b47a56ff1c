/*
 * Folder deletion result: ids that succeeded arrive as success_ids and ids that failed as
 * failed_ids.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AssetsDeleteFolderResp(
    @SerialName("success_ids")
    val successIds: List<String>,

    @SerialName("failed_ids")
    val failedIds: List<String>
)
