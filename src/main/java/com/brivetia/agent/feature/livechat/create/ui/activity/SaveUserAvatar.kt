/*
 * Saves the avatar being created or edited. It turns loading on, uploads the chosen image unless
 * an edit keeps the original, builds a request body and sends it through updateUserAvatar. Create
 * mode sends every trimmed field with status active. Edit mode sends only changed fields, and when
 * none remain it posts AVATAR_CREATED and closes the activity without a request. The saved flag,
 * set before the request, decides whether the finally block clears loading.
 */
package com.brivetia.agent.feature.livechat.create.ui.activity

import android.content.Context
import androidx.compose.runtime.MutableState
import com.brivetia.agent.feature.api.viewmodel.AgentViewModel
import com.brivetia.agent.feature.common.dialog.LoadingUtils
import com.brivetia.agent.feature.common.ui.component.ToastType
import com.brivetia.agent.feature.model.AvatarRole
import com.brivetia.agent.feature.model.ProfilePhoto
import com.brivetia.base.core.util.FlowEventBus
import unnamed.ToastState
import unnamed.VoiceItem

internal suspend fun saveUserAvatar(
    isEditMode: Boolean,
    editInitialImagePath: String?,
    context: Context,
    toastState: ToastState,
    noUploadablePhoto: String,
    name: String,
    description: String,
    selectedVoice: VoiceItem?,
    activity: ImageCreationActivity,
    agentViewModel: AgentViewModel,
    loading: MutableState<Boolean>,
    imagePath: MutableState<String>,
    role: AvatarRole,
    avatarIdState: MutableState<String>,
    useVoice: MutableState<Boolean>,
    saved: MutableState<Boolean>
) {
    ImageCreationActivity.setLoading(loading, true)
    // Records whether attachWhenReady returned, so finally only dismisses a loading dialog that
    // was actually attached.
    var loadingShown = false
    try {
        LoadingUtils.attachWhenReady()
        loadingShown = true
        // In edit mode an unchanged image is not uploaded again.
        val keepCurrentPhoto = isEditMode && ImageCreationActivity.readImagePath(imagePath) == editInitialImagePath
        val uploadedUrl = if (keepCurrentPhoto) {
            null
        } else {
            uploadImageForAvatarUpdate(context = context, localImagePath = ImageCreationActivity.readImagePath(imagePath))
        }
        // A failed upload ends the save with a warning, unless the edit keeps its current photo.
        if (!keepCurrentPhoto && uploadedUrl.isNullOrEmpty()) {
            toastState.show(noUploadablePhoto, ToastType.WARNING)
            return
        }

        val targetAvatarId = ImageCreationActivity.currentTargetAvatarId(role, avatarIdState)
        // Edit mode only sends the fields that differ from the current role.
        val body = if (isEditMode) {
            // Name and description become null when they match the role's after trimming, so " Ann
            // " against "Ann" sends no name. The voice is sent whenever useVoice is on, even if it
            // is unchanged.
            createUserAvatarBodyDetailed(
                name = name.trim().takeIf { it != role.name.trim() },
                avatarId = targetAvatarId,
                photos = uploadedUrl?.let { listOf(ProfilePhoto(uri = it)) },
                description = description.trim().takeIf { it != role.description.trim() },
                voiceId = if (ImageCreationActivity.readUseVoice(useVoice)) selectedVoice?.voiceId() else null,
            )
        } else {
            // Create mode sends a blank description as null.
            createUserAvatarBody(
                name = name.trim(),
                avatarId = targetAvatarId,
                photos = uploadedUrl?.let { listOf(ProfilePhoto(uri = it)) },
                description = description.trim().ifBlank { null },
                voiceId = selectedVoice?.voiceId(),
                status = "active",
            )
        }
        if (isEditMode && !body.hasAnyProfileField()) {
            FlowEventBus.post("AVATAR_CREATED", true)
            activity.finish()
            return
        }
        // Marked before the request: its reply can be handled before updateUserAvatar returns.
        ImageCreationActivity.setSaved(saved, true)
        agentViewModel.updateUserAvatar(targetAvatarId, body)
    } finally {
        if (loadingShown) LoadingUtils.dismissWhenReady()
        // Loading stays on after a request has been sent. On an early return or an exception, it
        // is turned off here.
        if (!ImageCreationActivity.isSaved(saved)) ImageCreationActivity.setLoading(loading, false)
    }
}
