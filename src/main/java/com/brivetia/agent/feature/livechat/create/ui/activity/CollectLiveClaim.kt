/*
 * Subscribes to the agent view model's live-claim flow and passes each emitted UiState to one
 * LiveClaimCollector. That collector holds the voice and video view models, the fallback text and
 * the Compose states it updates.
 */
package com.brivetia.agent.feature.livechat.create.ui.activity

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.brivetia.agent.feature.api.viewmodel.AgentViewModel
import com.brivetia.agent.feature.livechat.viewmodel.LiveVideoCallViewModel
import com.brivetia.agent.feature.livechat.viewmodel.VoiceAssistViewModel

/**
 * Suspends for as long as collection runs, so the calling coroutine's scope decides when it stops.
 * Emissions are handled one at a time by the same collector instance.
 */
internal suspend fun collectLiveClaim(
    agentViewModel: AgentViewModel,
    voiceAssistViewModel: VoiceAssistViewModel,
    liveVideoCallViewModel: LiveVideoCallViewModel,
    fallbackMessage: String,
    callDurationState: MutableIntState,
    videoOptionState: MutableState<Boolean>,
    onFinish: () -> Unit,
    connectingState: MutableState<Boolean>,
) {agentViewModel.liveClaimFlow.sharedFlow().collect(LiveClaimCollector(voiceAssistViewModel, liveVideoCallViewModel, fallbackMessage, callDurationState, videoOptionState, onFinish, connectingState)) }
