/*
 * Enumerates verification outcomes, each serialized under its snake_case SerialName rather than
 * the Kotlin constant name.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class LiveComplianceVerifyStatus {
    @SerialName("unspecified")
    UNSPECIFIED,

    @SerialName("not_started")
    NOT_STARTED,

    @SerialName("passed")
    PASSED,

    @SerialName("failed")
    FAILED
}
