/*
 * Pure transitions for the recording flag; each returns a new copy and leaves the input unchanged.
 */
package com.brivetia.agent.feature.livechat.model

object RtcAudioRecordingStateReducer {
    fun toggle(current: RtcAudioRecordingState): RtcAudioRecordingState {
        return current.copy(isRecording = !current.isRecording)
    }

    /**
     * Returns to recording whatever the current value is.
     */
    fun reset(current: RtcAudioRecordingState): RtcAudioRecordingState {
        return current.copy(isRecording = true)
    }
}
