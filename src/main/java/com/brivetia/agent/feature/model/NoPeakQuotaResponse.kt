/*
 * Wraps the NoPeakQuota under the required JSON key nopeak_quota; decoding fails if that key is
 * absent.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NoPeakQuotaResponse(
    @SerialName("nopeak_quota")
    val nopeakQuota: NoPeakQuota
)
