package com.brivetia.agent.feature.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 语音库内容
 */

@Serializable
@Parcelize
data class UserAvatarVoiceLibrary(
    val id: String = "",
    val name: String = "",
    val description: String = "",
    val type: String = "",
    @SerialName("source_audio_url") val sourceAudioUrl: String = "",
    @SerialName("avatar_role_id") val avatarRoleId: String = "",
    val enabled: Boolean = false,
    @SerialName("avatar_url") val avatarUrl: String = "",
    val gender: String = "",
    @SerialName("display_name") val displayName: String = "",
    val source: AvatarType = AvatarType.UNSPECIFIED
) : Parcelable
