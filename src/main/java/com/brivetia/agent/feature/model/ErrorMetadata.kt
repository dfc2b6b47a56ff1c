/*
 * Holds an optional end time kept as a raw string; a missing field decodes to null.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ErrorMetadata(
    @SerialName("end_time") val endTime: String? = null
)
