/*
 * Serializable request body carrying a single claw code, sent under the key claw_code.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ClawByCodeRequest(
    @SerialName("claw_code") val clawCode: String,
)
