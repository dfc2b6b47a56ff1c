/*
 * Describes one live stream for JSON decoding and for passing between Android components as a
 * Parcelable.
 */
package com.brivetia.agent.feature.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so absent JSON keys decode to empty, zero or UNSPECIFIED.
 */
@Parcelize
@Serializable
data class LiveInfo(
    val id: String = "",
    @SerialName("stream_url") val streamUrl: String = "",
    @SerialName("live_duration") val liveDuration: Int = 0,
    val status: LiveStatus = LiveStatus.UNSPECIFIED,
) : Parcelable
