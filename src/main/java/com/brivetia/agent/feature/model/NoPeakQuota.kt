/*
 * Used/total counter with both defaulting to zero; remaining clamps at zero, so 7 used of 5 gives
 * 0.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.Serializable

@Serializable
data class NoPeakQuota(
    val used: Int = 0,
    val total: Int = 0,
) {
    val remaining: Int  get() = (total - used).coerceAtLeast(0)
}
