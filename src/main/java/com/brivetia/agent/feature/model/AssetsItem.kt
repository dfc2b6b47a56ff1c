/*
 * Serializable reference to one asset: an id that may be null, plus its AssetType.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.Serializable

@Serializable
data class AssetsItem(
    val id: String?,
    val type: AssetType
)
