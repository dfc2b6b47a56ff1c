/*
 * Serializable record that pairs an asset's id and name with its AssetType.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.Serializable

@Serializable
data class AssetsUpdateItem(
    val id: String,
    val name: String,
    val type: AssetType
)
