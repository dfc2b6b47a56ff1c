/*
 * Serializable reply carrying one session_id, which stays null when the field is absent.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ShareSessionReply(
    @SerialName("session_id")
    val sessionId: String? = null,
)
