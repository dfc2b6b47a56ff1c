/*
 * Serializable enum of pass kinds, each mapped to a snake_case JSON string, with two derived flags
 * that sort kinds into groups.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ClawPassType {
    @SerialName(value = "claw_pass") CLAW_PASS,
    @SerialName(value = "granted") GRANTED,
    @SerialName(value = "claw_code") CLAW_CODE,
    @SerialName(value = "vidu") VIDU,
    @SerialName(value = "unspecified") UNSPECIFIED;

    /**
     * The paid and trial groups never overlap, and UNSPECIFIED falls in neither.
     */
    val isPaid: Boolean
        get() = this == CLAW_PASS || this == GRANTED

    val isTrial: Boolean
        get() = this == CLAW_CODE || this == VIDU
}
