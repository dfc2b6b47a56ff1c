/*
 * Lists live compliance age groups, and each constant maps to a lowercase JSON string through
 * SerialName.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class LiveComplianceAgeGroup {
    @SerialName("unspecified")
    UNSPECIFIED,

    @SerialName("minor")
    MINOR,

    @SerialName("adult")
    ADULT,

    @SerialName("senior")
    SENIOR,

    @SerialName("unknown")
    UNKNOWN,
}
