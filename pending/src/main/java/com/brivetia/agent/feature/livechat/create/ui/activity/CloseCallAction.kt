/*
 * Packages the call-closing step as a no-argument function object, so it can be passed wherever a
 * () -> Unit callback is expected.
 */
package com.brivetia.agent.feature.livechat.create.ui.activity

import androidx.compose.runtime.MutableState
import com.brivetia.agent.feature.livechat.viewmodel.LiveVideoCallViewModel
import com.brivetia.agent.feature.livechat.viewmodel.VoiceAssistViewModel

private class CloseCallAction(
    private val voiceAssistViewModel: VoiceAssistViewModel,
    private val liveVideoCallViewModel: LiveVideoCallViewModel,
    private val onFinish: () -> Unit,
    private val connectingState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Forwards the four values captured at construction to ConnectingScreen.closeCall.
        ConnectingScreen.closeCall(voiceAssistViewModel, liveVideoCallViewModel, onFinish, connectingState)
    }
}
