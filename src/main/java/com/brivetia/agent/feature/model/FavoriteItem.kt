/*
 * Serializable pair that identifies one object by its id and type, written to JSON as obj_id and
 * obj_type.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FavoriteItem(
    @SerialName("obj_id") val objId: String,
    @SerialName("obj_type") val objType: String,
)
