/*
 * Cleanup for a Compose DisposableEffect on the voice recording sheet. When the effect leaves, it
 * stops a recording that is in progress, abandons audio focus and releases both playback
 * controllers.
 */
package com.brivetia.agent.feature.livechat.create.ui.dialog

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State

import com.brivetia.recordmanager.MediaRecorderManager

import unnamed.AudioFocusController

internal class VoiceRecordingSheetDisposable(
    private val audioFocusController: AudioFocusController,
    private val playbackController: PreviewPlaybackController,
    private val clonedVoicePlaybackController: ClonedVoicePlaybackController,
    private val currentStepState: State<VoiceRecordingStep>,
    private val currentRecorderManagerState: State<MediaRecorderManager?>
) : DisposableEffectResult {

    override fun dispose() {
        // States are read at dispose time, so the latest step and recorder are used rather than
        // the ones from when the effect started.
        if (currentStepState.value == VoiceRecordingStep.Recording) {
            currentRecorderManagerState.value?.stopRecording()
        }
        audioFocusController.abandonFocus()
        playbackController.release()
        clonedVoicePlaybackController.release()
    }
}
