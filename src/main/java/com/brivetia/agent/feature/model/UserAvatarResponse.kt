/*
 * Pairs an avatar with its voice library; either may be absent and then defaults to null.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserAvatarResponse(
    val avatar: AvatarRole? = null,
    @SerialName("voice_library") val voiceLibrary: UserAvatarVoiceLibrary? = null,
)
