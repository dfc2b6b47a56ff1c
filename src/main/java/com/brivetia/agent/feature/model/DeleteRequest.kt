/*
 * Serializable delete request that names one item by claw_id, path and ItemType.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DeleteRequest(
    @SerialName("claw_id") val clawId: Long,
    val path: String,
    val type: ItemType,
)
