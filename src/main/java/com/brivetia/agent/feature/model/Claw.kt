/*
 * Serializable claw with a required id and name; description and status may be left out when
 * decoding, since both have defaults.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.Serializable

@Serializable
data class Claw(
    val id: Long,
    val name: String,
    val description: String? = null,
    val status: ClawStatus? = ClawStatus.CLAW_STATUS_UNSPECIFIED,
)
