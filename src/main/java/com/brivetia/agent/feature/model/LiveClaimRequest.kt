/*
 * Serializes an avatar id, call mode and payload under snake_case JSON keys.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An unset call mode is VIDEO, not UNSPECIFIED.
 */
@Serializable
data class LiveClaimRequest(
    @SerialName("avatar_id") val avatarId: String = "",
    @SerialName("call_mode") val callMode: LiveCallMode = LiveCallMode.VIDEO,
    val payload: String = ""
)
