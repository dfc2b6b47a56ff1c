/*
 * Lists the claw pass bundle kinds, each serialized under its lowercase SerialName rather than its
 * constant name.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ClawPassBundleType {
    @SerialName("claw_pass_basic") CLAW_PASS_BASIC,
    @SerialName("claw_pass_pro") CLAW_PASS_PRO,
    @SerialName("unspecified") UNSPECIFIED
}
