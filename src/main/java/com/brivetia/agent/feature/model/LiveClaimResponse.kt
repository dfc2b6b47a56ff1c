/*
 * Decodes a live claim result from JSON and carries it between Android components as a Parcelable.
 */
package com.brivetia.agent.feature.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class LiveClaimResponse(
    val live: LiveInfo = LiveInfo(),
    @SerialName("is_success")
    val isSuccess: Boolean = false,
    val rtc: LiveRtcInfo = LiveRtcInfo(),
    val payload: String = "",
) : Parcelable
