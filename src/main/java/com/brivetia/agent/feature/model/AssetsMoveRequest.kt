/*
 * Serializable body listing AssetsItem entries and the parent id, sent as target_parent_id.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AssetsMoveRequest(
    val items: List<AssetsItem>,
    @SerialName("target_parent_id")
    val targetId: String
)
