package com.brivetia.agent.feature.livechat.create.ui.activity

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.brivetia.agent.feature.common.util.FileUploader
import com.brivetia.agent.feature.model.AvatarRole
import com.brivetia.agent.feature.model.AvatarType
import com.brivetia.agent.feature.model.ProfilePhoto
import com.brivetia.agent.feature.model.UserAvatarBody
import com.brivetia.agent.feature.model.UserAvatarVoiceLibrary
import com.brivetia.agent.feature.model.VoiceCloneBody
import com.brivetia.agent.feature.model.VoiceCloneResponse
import java.io.File
import java.io.Serializable
import unnamed.EditTextUtils
import unnamed.PickedAudio
import unnamed.StringResourceIds
import unnamed.VoiceOption

/** Which of the three voice sources (library, recorded, uploaded) the character uses. */
internal data class VoiceSelection(val source: Int) : Serializable {
    val isLibrarySelected: Boolean get() = source == LIBRARY
    val isRecordedSelected: Boolean get() = source == RECORDED
    val isUploadedSelected: Boolean get() = source == UPLOADED

    fun selectLibrary() = VoiceSelection(LIBRARY)
    fun selectRecorded() = VoiceSelection(RECORDED)
    fun selectUploaded() = VoiceSelection(UPLOADED)

    companion object {
        const val NONE = 0
        const val LIBRARY = 1
        const val RECORDED = 2
        const val UPLOADED = 3
    }
}

internal class InitialVoices(val libraryVoice: VoiceOption?, val recordedVoice: VoiceOption?) {
    val hasAnyVoice: Boolean get() = libraryVoice != null || recordedVoice != null
}

internal fun UserAvatarVoiceLibrary.toVoiceOption(): VoiceOption? =
    id.takeUnless { it.isBlank() }?.let {
        VoiceOption(it, displayName.ifBlank { name }, description, sourceAudioUrl, avatarUrl, gender)
    }

// A voice of the user's own (cloned) goes to the recorded slot, any other to the library slot.
internal fun resolveInitialVoices(voiceLibrary: UserAvatarVoiceLibrary?): InitialVoices {
    val voice = voiceLibrary?.toVoiceOption() ?: return InitialVoices(null, null)
    return if (voiceLibrary.source == AvatarType.USER) {
        InitialVoices(null, voice)
    } else {
        InitialVoices(voice, null)
    }
}

internal fun buildVoiceSelection(library: VoiceOption?, recorded: VoiceOption?, uploaded: VoiceOption?) =
    VoiceSelection(
        when {
            uploaded != null -> VoiceSelection.UPLOADED
            recorded != null -> VoiceSelection.RECORDED
            library != null -> VoiceSelection.LIBRARY
            else -> VoiceSelection.NONE
        },
    )

internal fun resolveSelectedVoice(
    library: VoiceOption?,
    recorded: VoiceOption?,
    uploaded: VoiceOption?,
    selection: VoiceSelection,
): VoiceOption? = when {
    selection.isLibrarySelected -> library
    selection.isRecordedSelected -> recorded
    selection.isUploadedSelected -> uploaded
    else -> null
}

internal fun resolveAvatarImageUri(role: AvatarRole): String =
    role.imageUri.ifBlank { role.profilePhotoUris.firstOrNull().orEmpty() }

/** The first missing part's message, or null when the character can be submitted. */
internal fun validateCreation(
    name: String,
    imageUri: String,
    voice: VoiceOption?,
    voiceRequired: Boolean,
    nameEmptyText: String,
    imageEmptyText: String,
    voiceEmptyText: String,
): String? = when {
    imageUri.isBlank() -> imageEmptyText
    name.isBlank() -> nameEmptyText
    voiceRequired && voice == null -> voiceEmptyText
    else -> null
}

/** A body that carries only the fields it is given; a field left null stays as it is on the server. */
internal fun createUserAvatarBody(
    name: String? = null,
    avatarId: String,
    photos: List<ProfilePhoto>? = null,
    description: String? = null,
    voiceId: String? = null,
    status: String? = null,
) = UserAvatarBody(
    avatarId = avatarId,
    profilePhotos = photos,
    name = name,
    description = description,
    voiceLibraryId = voiceId,
    status = status,
)

/** An edit's body: only the changed fields, no status. */
internal fun createUserAvatarBodyDetailed(
    name: String?,
    avatarId: String,
    photos: List<ProfilePhoto>?,
    description: String?,
    voiceId: String?,
) = createUserAvatarBody(name, avatarId, photos, description, voiceId)

internal fun UserAvatarBody.hasAnyProfileField(): Boolean =
    name != null || profilePhotos != null || description != null || voiceLibraryId != null

internal fun buildUpdateAvatarRequest(avatarId: String, voiceId: String? = null) =
    createUserAvatarBody(avatarId = avatarId, voiceId = voiceId)

internal fun buildVoiceCloneRequest(avatarId: String, audioName: String, audioUrl: String) = VoiceCloneBody(
    avatarId = avatarId,
    audioUri = audioUrl,
    mimeType = when (audioName.substringAfterLast('.', "").lowercase()) {
        "wav" -> "audio/wav"
        "mp3" -> "audio/mpeg"
        "m4a", "mp4" -> "audio/mp4"
        "aac" -> "audio/aac"
        else -> "audio/mp4"
    },
)

/** The name without emoji: the characters that the app's emoji input filter (EditTextUtils.rejectEmoji) refuses. */
internal fun filterEmoji(input: String): String = EditTextUtils.EMOJI.matcher(input).replaceAll("")

internal fun toVoiceOption(response: VoiceCloneResponse): VoiceOption? = response.voiceLibrary?.toVoiceOption()

// The one code with a message of its own, AuditSubmitIllegal, already comes with that message from
// AgentViewModel.updateUserAvatar: the error's message is shown.
internal fun updateAvatarErrorMessageRes(code: String?): Int? = null

// AgentViewModel.voiceClone passes a generic message on; the clone dialogs show the message of the
// code (AuditSubmitIllegal, as for the avatar) or their own clone-failed one.
internal fun voiceCloneErrorMessageRes(code: String?): Int? =
    if (code == "AuditSubmitIllegal") StringResourceIds.error_audit_submit_illegal else null

/** Uploads a local image (a path or a content/file URI); a remote URL is kept as it is. */
internal suspend fun uploadImageForAvatarUpdate(context: Context, localImagePath: String): String? {
    if (localImagePath.startsWith("http://") || localImagePath.startsWith("https://")) return localImagePath
    val file = File(localImagePath)
    return FileUploader.upload(if (file.exists()) Uri.fromFile(file) else Uri.parse(localImagePath))
}

internal suspend fun uploadVoiceFile(file: File): String? = uploadRenderedFile(file)

internal suspend fun uploadPickedAudio(audio: PickedAudio): String? = uploadVoiceFile(audio.file)

@Composable
internal fun rememberSelectedVoicePlaybackController() = remember { SelectedVoicePlaybackController() }

internal fun SelectedVoicePlaybackController.toggle(voice: VoiceOption) = toggleVoice(voice)

internal fun SelectedVoicePlaybackController.release() = dispose()
