/*
 * Reacts to live-claim results. On success it stores the call duration, registers the live id,
 * opens the websocket for that live and starts the RTC call. On error it logs, shows a toast and
 * calls onFinish. Any other UiState is ignored.
 */
package com.brivetia.agent.feature.livechat.create.ui.activity

import android.text.TextUtils
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.brivetia.agent.feature.common.ui.component.ToastType
import com.brivetia.agent.feature.common.ui.component.showToast
import com.brivetia.agent.feature.livechat.viewmodel.LiveVideoCallViewModel
import com.brivetia.agent.feature.livechat.viewmodel.VoiceAssistViewModel
import com.brivetia.agent.feature.model.LiveClaimResponse
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AppLogger
import unnamed.UiState
import unnamed.positiveOrDefault

class LiveClaimCollector(
    private val voiceAssistViewModel: VoiceAssistViewModel,
    private val liveVideoCallViewModel: LiveVideoCallViewModel,
    private val fallbackMessage: String,
    private val callDurationState: MutableIntState,
    private val videoOptionState: MutableState<Boolean>,
    private val onFinish: () -> Unit,
    private val connectingState: MutableState<Boolean>,
) : FlowCollector<UiState> {
    override suspend fun emit(value: UiState) {
        handleLiveClaimResult(value)
    }

    private suspend fun handleLiveClaimResult(liveClaimResult: UiState) {
        when (liveClaimResult) {
            is UiState.SuccessState -> {
                // The cast throws if a success state carries any data type other than
                // LiveClaimResponse.
                val live = (liveClaimResult.data as LiveClaimResponse)
                val liveId = live.live.id
                // A null or empty id returns before any state changes. No socket or call is
                // started and onFinish is not called, so the screen stays as it is.
                if (TextUtils.isEmpty(liveId)) {
                    AppLogger.logWarning("CallVideoActivity", "liveClaim 成功但 liveId 为空，终止建立 WebSocket")
                    return
                }

                // The duration state is set before the socket opens or the call starts.
                callDurationState.intValue = positiveOrDefault(live.live.liveDuration)
                // The id is registered before the websocket is created. The same id goes into the
                // query string and into connectSocket.
                voiceAssistViewModel.setLiveId(liveId)
                voiceAssistViewModel.initWebsocket("live/ws/live/connect?live_id=$liveId").connectSocket(liveId)
                // The video option is read once at this point, so later changes to
                // videoOptionState do not affect this call start.
                liveVideoCallViewModel.startCall(
                    live.rtc, videoOptionState.value
                )
                AppLogger.logDebug("CallVideoActivity", "rtc:  ${live.rtc}")
            }

            is UiState.ErrorState -> {
                AppLogger.logWarning(
                    "CallVideoActivity",
                    "liveClaim 获取失败：code=${liveClaimResult.code}, msg=${liveClaimResult.message}"
                )
                // Quota errors show the caller's message; otherwise the server message, or nothing if blank
                val errorMessage = if (liveClaimResult.reason == "ClaimFailNotEnoughQuota") fallbackMessage
                else liveClaimResult.message?.takeIf { msg -> !msg.isBlank() } ?: ""
                // For example, with any reason other than the quota one and a message of "  ", the
                // toast receives an empty string.
                showToast(errorMessage, ToastType.ERROR)
                // The toast is queued before onFinish closes the call.
                onFinish()
            }

            else -> {}
        }
    }
}
