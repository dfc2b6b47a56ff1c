/*
 * Immutable recording flag; constructing it without arguments starts in the recording state.
 */
package com.brivetia.agent.feature.livechat.model

data class RtcAudioRecordingState(
    val isRecording: Boolean = true
)
