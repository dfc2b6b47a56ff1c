/*
 * Models an avatar detail reply that is serializable as JSON and parcelable between Android
 * components.
 */
package com.brivetia.agent.feature.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent JSON keys fall back to null, or to an empty status.
 */
@Parcelize
@Serializable
data class LiveAvatarDetailResponse(
    val avatar: LiveAvatarDetail? = null,
    val status: String = "",
    @SerialName("voice_library") val voiceLibrary: UserAvatarVoiceLibrary? = null
) : Parcelable
