/*
 * Serializable request body carrying a device identifier and its tracking metadata under
 * snake_case JSON keys.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TrackUpdateRequest(
    @SerialName("device_id") val deviceId: String,
    @SerialName("meta_data") val metaData: TrackMetaData
)
