/*
 * Serializable reply whose sessionId defaults to null when session_id is absent from the JSON.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreateSessionReply(
    @SerialName("session_id") val sessionId: Long? = null,
)
