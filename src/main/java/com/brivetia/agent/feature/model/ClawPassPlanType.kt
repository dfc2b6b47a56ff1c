/*
 * Serializable enum whose single constant reads and writes as "unspecified" in JSON.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ClawPassPlanType {
    @SerialName(value = "unspecified") UNSPECIFIED,
}
