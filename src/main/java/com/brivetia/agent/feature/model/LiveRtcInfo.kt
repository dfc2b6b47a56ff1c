/*
 * Carries RTC channel credentials for a live session, decoded from snake_case JSON and parcelable.
 */
package com.brivetia.agent.feature.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only tokenExpireAt is nullable, and it stays null when its key is absent.
 */
@Parcelize
@Serializable
data class LiveRtcInfo(
    @SerialName("app_id") val appId: String = "",
    @SerialName("channel_id") val channelId: String = "",
    @SerialName("user_id") val userId: String = "",
    val token: String = "",
    @SerialName("token_expire_at") val tokenExpireAt: String? = null,
) : Parcelable
