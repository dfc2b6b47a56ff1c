/*
 * Holds a decoded credit check: whether a task can be submitted, its credit cost, and the current
 * balance.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TaskCredits(
    @SerialName("can_submit") val canSubmit: Boolean,
    @SerialName("cost_credits") val costCredits: Int,
    @SerialName("current_credits") val currentCredits: Int
)
