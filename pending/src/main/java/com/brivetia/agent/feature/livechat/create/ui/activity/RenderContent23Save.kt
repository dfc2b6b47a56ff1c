/*
 * Uploads a recorded audio file and, when a non-empty URL comes back, starts a voice-clone request
 * through the view model; otherwise it shows a warning toast and reports the failure through
 * onSuccess.
 */
package com.brivetia.agent.feature.livechat.create.ui.activity

import androidx.compose.runtime.MutableState
import com.brivetia.agent.feature.api.viewmodel.AgentViewModel
import com.brivetia.agent.feature.common.ui.component.ToastType
import com.brivetia.agent.feature.common.util.FileUploader
import java.io.File
import unnamed.StringRes2
import unnamed.ToastState

internal suspend fun uploadVoiceClone(
    audioFile: File,
    toastState: ToastState,
    uploadAudioFailed: String,
    onSuccess: (String?, Int) -> Unit,
    AgentViewModel: AgentViewModel,
    mServerName: String?,
    started: MutableState<Boolean>
) {
    val audioUrl = FileUploader.uploadFile(audioFile)
    if (!audioUrl.isNullOrEmpty()) {
        markVoiceCloneStarted(started, onSuccess)
        // The request always carries the fixed audio/wav type, and mServerName as the voice name,
        // which may be null.
        AgentViewModel.voiceClone(
            createVoiceCloneBodyOptional(
                voiceName = mServerName,
                audioUrl = audioUrl,
                audioSuffix = "audio/wav"
            )
        )
    } else {
        toastState.show(uploadAudioFailed, ToastType.WARNING)
        // On failure, onSuccess receives a null URL and an error string resource.
        onSuccess(null, StringRes2.image_creation_voice_clone_audio_invalid)
    }
}
