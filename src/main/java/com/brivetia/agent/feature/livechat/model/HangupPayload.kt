/*
 * Serializable hangup message whose reason falls back to UNKNOWN when its key is absent.
 */
package com.brivetia.agent.feature.livechat.model

import kotlinx.serialization.Serializable

@Serializable
data class HangupPayload(
    val hangup_reason: HangupReason? = HangupReason.UNKNOWN
)
