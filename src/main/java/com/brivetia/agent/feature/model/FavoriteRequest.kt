/*
 * Serializable batch of FavoriteItem entries that share one is_favorite flag for the whole list.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FavoriteRequest(
    val favorites: List<FavoriteItem>,
    @SerialName("is_favorite") val isFavorite: Boolean,
)
