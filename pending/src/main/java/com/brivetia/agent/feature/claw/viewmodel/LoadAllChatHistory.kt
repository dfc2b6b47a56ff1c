/*
 * Pages through a chat's history with the repository and collects every page in memory before
 * writing the UI state once. A page error writes its message and stops without touching messages.
 * A thrown exception is caught and written the same way, falling back to "Unknown Error". Unlike
 * loadChatHistory, it leaves nextPageToken null on success.
 */
package com.brivetia.agent.feature.claw.viewmodel

import com.brivetia.agent.feature.api.repository.ClawRepository
import com.brivetia.agent.feature.model.Message
import com.brivetia.base.core.network.Result2
import kotlinx.coroutines.flow.update

/**
 * 自动分页加载并循环请求所有历史记录，直到加载完毕后再书写到 UiState。
 */
internal suspend fun ClawChatViewModel.loadAllChatHistory(chatId: Long) {
    val allMessages = mutableListOf<Message>()
    // Null asks for the first page, and each success replaces it with the reply's token.
    var token: String? = null
    try {
        while (true) {
            when (val result = ClawRepository.getChatHistory(chatId, pageSize = 100, pageToken = token)) {
                is Result2.Success -> {
                    val reply = result.data
                    allMessages.addAll(reply.messages)
                    token = reply.nextPageToken
                    // A null or empty token ends paging. State is written once, only after the
                    // last page.
                    if (token.isNullOrEmpty()) break
                }
                is Result2.Error -> {
                    // Pages already fetched are discarded, and the UI keeps its previous messages.
                    _uiState.update { state ->
                        state.copy(isLoading = false, error = result.exception.message)
                    }
                    return
                }
            }
        }
        // nextPageToken is cleared because every page has already been loaded.
        _uiState.update { state ->
            state.copy(
                isLoading = false,
                messages = allMessages,
                chatUiMessages = buildChatUIMessages(allMessages),
                chatId = chatId,
                error = null,
                nextPageToken = null
            )
        }
    } catch (e: Exception) {
        _uiState.update { state ->
            state.copy(isLoading = false, error = e.message ?: "Unknown Error")
        }
    }
}
