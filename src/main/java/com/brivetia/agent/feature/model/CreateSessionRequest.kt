/*
 * Serializable session request in which every field is optional and defaults to null, so JSON
 * missing any key still decodes.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreateSessionRequest(
    @SerialName("claw_id") val clawId: Long? = null,
    @SerialName("session_id") val sessionId: Long? = null,
    val name: String? = null,
)
