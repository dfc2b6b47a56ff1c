/*
 * Decoded result holding the ids that succeeded and the FailedItem entries read from the
 * failed_items key.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AssetsMoveFolderResp(
    @SerialName("success_ids")
    val successIds: List<String>,
    @SerialName("failed_items")
    val failedIds: List<FailedItem>
)
