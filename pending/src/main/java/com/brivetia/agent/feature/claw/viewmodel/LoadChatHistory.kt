/*
 * Fetches one page of up to 100 history messages for a chat and merges it into the view model's UI
 * state. On refresh it replaces the message lists, and otherwise it appends to them. An error only
 * clears the loading flags and records the message.
 */
package com.brivetia.agent.feature.claw.viewmodel

import com.brivetia.agent.feature.api.repository.ClawRepository
import com.brivetia.base.core.network.Result2
import kotlinx.coroutines.flow.update

/**
 * 加载某个 Claw 聊天的历史消息。
 *
 * chatId 传进来时一定有值。
 */
internal suspend fun ClawChatViewModel.loadChatHistory(chatId: Long, isRefresh: Boolean) {
    // Refresh starts from the first page without a token, while paging reuses the token stored by
    // the last successful load.
    val pageToken = if (isRefresh) null else _uiState.value.nextPageToken
    when (val result = ClawRepository.getChatHistory(chatId, pageSize = 100, pageToken = pageToken)) {
        is Result2.Success -> {
            val reply = result.data
            _uiState.update { state ->
                val finalMessages = if (isRefresh) reply.messages else state.messages + reply.messages
                val finalChatUIMsgs = if (isRefresh) buildChatUIMessages(reply.messages)
                else state.chatUiMessages + buildChatUIMessages(reply.messages)
                state.copy(
                    isLoading = false,
                    messages = finalMessages,
                    chatUiMessages = finalChatUIMsgs,
                    chatId = chatId,
                    error = null,
                    nextPageToken = reply.nextPageToken,
                    isLoadingMore = false
                )
            }
        }
        is Result2.Error -> {
            // Messages and token stay unchanged, so the next load retries the same page.
            _uiState.update { state ->
                state.copy(isLoading = false, error = result.exception.message, isLoadingMore = false)
            }
        }
    }
}
