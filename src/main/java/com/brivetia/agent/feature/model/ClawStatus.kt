/*
 * Lists claw states; kotlinx.serialization encodes and decodes each by its constant name.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.Serializable

@Serializable
enum class ClawStatus {
    CLAW_STATUS_UNSPECIFIED,
    CLAW_STATUS_CREATING,
    CLAW_STATUS_PENDING,
    CLAW_STATUS_ACTIVE,
    CLAW_STATUS_EXPIRED
}
