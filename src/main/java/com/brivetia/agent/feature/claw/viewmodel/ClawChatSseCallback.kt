/*
 * Bridges SSE callbacks to the chat view model. A done event, a give-up or a closed connection
 * ends the latest AI streaming state. Other events are checked for errors first and then decoded
 * as messages.
 */
package com.brivetia.agent.feature.claw.viewmodel

import com.brivetia.agent.feature.model.Message
import com.brivetia.base.core.network.SSEClient
import unnamed.AppLogger
import unnamed.JsonConfig

/**
 * SSE 流回调：把收到的每条事件交给 ViewModel 处理。
 *
 * 收到 done 事件或连接结束时调用 setLatestAiStreaming。
 */
class ClawChatSseCallback(private val model: ClawChatViewModel) : SSEClient.SimpleSSECallback() {
    override fun onEvent(event: String, data: String, extra: String) {
        if (event == "done") {
            model.setLatestAiStreaming()
            return
        }
        if (model.handleStreamError(data)) return
        try {
            val msg = JsonConfig.getDefaultConfig().decodeFromString<Message>(data)
            model.handleStreamEvent(msg)
        } catch (e: Exception) {
            AppLogger.e("ClawChatViewModel", "Error parsing SSE data: ${e.message}")
        }
    }

    override fun onGiveUp() {
        model.setLatestAiStreaming()
    }

    override fun onClosed() {
        model.setLatestAiStreaming()
    }
}
