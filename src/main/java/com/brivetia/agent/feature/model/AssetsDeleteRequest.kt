/*
 * Serializable request body carrying the list of asset items to delete.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.Serializable

@Serializable
data class AssetsDeleteRequest(
    val items: List<AssetsItem>
)
