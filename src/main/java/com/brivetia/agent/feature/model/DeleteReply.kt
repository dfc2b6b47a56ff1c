/*
 * Holds the count of removed items, mapped from the JSON key deleted_count.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DeleteReply(
    @SerialName("deleted_count") val deletedCount: Int,
)
