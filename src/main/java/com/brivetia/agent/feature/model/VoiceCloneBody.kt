package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// ===== 声音复刻 =====

@Serializable
data class VoiceCloneBody(
    @SerialName("avatar_id") val avatarId: String? = null,
    @SerialName("audio_uri") val audioUri: String? = null,
    @SerialName("mime_type") val mimeType: String? = null,
    @SerialName("old_voice_library_id") val oldVoiceLibraryId: String? = null
)
