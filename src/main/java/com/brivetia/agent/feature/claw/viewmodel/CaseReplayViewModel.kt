/*
 * Loads a replay session from ClawRepository one page at a time and turns its raw messages into
 * chat UI messages, which it exposes through a StateFlow. loadReplay sets a loading state and
 * keeps requesting pages until the returned token is null or empty, then passes the whole list to
 * buildChatUIMessages. That builder walks the messages in order and emits a user message for each
 * USER entry and a standalone AI message for each CRON entry. It buffers every other role until
 * the next USER or CRON entry or the end of the list. Each buffered run becomes one AI message
 * through buildAiMessage.
 */
package com.brivetia.agent.feature.claw.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivetia.agent.feature.api.repository.ClawRepository
import com.brivetia.agent.feature.model.AIContent
import com.brivetia.agent.feature.model.AIToolCall
import com.brivetia.agent.feature.model.AIUIMessage
import com.brivetia.agent.feature.model.ChatUIMessage
import com.brivetia.agent.feature.model.Content
import com.brivetia.agent.feature.model.ContentStatus
import com.brivetia.agent.feature.model.ContentType
import com.brivetia.agent.feature.model.FileContent
import com.brivetia.agent.feature.model.Message
import com.brivetia.agent.feature.model.Role
import com.brivetia.agent.feature.model.UserContent
import com.brivetia.agent.feature.model.UserUIMessage
import com.brivetia.base.core.network.Result2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.CaseReplayUiState

class CaseReplayViewModel : ViewModel() {
    private val _uiState = MutableStateFlow(CaseReplayUiState())
    val uiState: StateFlow<CaseReplayUiState> = _uiState.asStateFlow()

    /**
     * Ids of zero or below return at once and leave the current state untouched.
     */
    fun loadReplay(sessionId: Long) {
        if (sessionId <= 0) return
        
        // Clearing the error here keeps an earlier failure from showing while the new load is in
        // progress.
        _uiState.update { it.copy(isLoading = true, error = null) }
        
        viewModelScope.launch {
            try {
                val allMessages = mutableListOf<Message>()
                var nextPageToken: String? = null
                
                // Fetch all pages until no further page token is returned
                do {
                    val result = ClawRepository.getReplaySession(
                        sessionId = sessionId,
                        pageSize = 100,
                        nextPageToken = nextPageToken
                    )
                    
                    when (result) {
                        is Result2.Success -> {
                            // Pages are appended in the order they arrive, so the final order
                            // follows the server's paging.
                            allMessages.addAll(result.data.messages)
                            nextPageToken = result.data.nextPageToken
                        }
                        is Result2.Error -> {
                            // The exception message may be null, so a fixed text is used instead.
                            _uiState.update { it.copy(isLoading = false, error = result.exception.message ?: "Unknown Error") }
                            // Leaving the coroutine here drops any messages already gathered from
                            // earlier pages, so the state shows only the error.
                            return@launch
                        }
                    }
                } while (!nextPageToken.isNullOrEmpty())

                val chatUIMessages = buildChatUIMessages(allMessages)
                
                _uiState.update { 
                    it.copy(
                        isLoading = false, 
                        messages = chatUIMessages,
                        error = null
                    ) 
                }
            } catch (e: Exception) {
                // Exceptions from the repository call or from building the UI messages end up here
                // with the same fallback text.
                _uiState.update { it.copy(isLoading = false, error = e.message ?: "Unknown Error") }
            }
        }
    }

    /**
     * For example, USER, ASSISTANT, TOOL, USER, ASSISTANT gives a user message, an AI message
     * built from the ASSISTANT and TOOL pair, another user message, and an AI message built from
     * the last ASSISTANT.
     */
    private fun buildChatUIMessages(messages: List<Message>): List<ChatUIMessage> {
        val result = mutableListOf<ChatUIMessage>()
        val pendingMessages = mutableListOf<Message>()

        // This captures result and pendingMessages, so each flush appends one AI message for the
        // whole buffered run and then starts a new run.
        fun flushPendingMessages() {
            if (pendingMessages.isNotEmpty()) {
                result += buildAiMessage(pendingMessages)
                pendingMessages.clear()
            }
        }

        messages.forEach { message ->
            when (message.role) {
                Role.USER -> {
                    flushPendingMessages()
                    result += UserUIMessage(
                        content = UserContent(
                            text = getUserText(message),
                            files = getUserFiles(message),
                        ),
                        sourceMessageIds = getMessageIds(listOf(message)),
                    )
                }
                // A CRON message keeps only its TEXT contents, joined with newlines. Its other
                // contents are not carried over.
                Role.CRON -> {
                    flushPendingMessages()
                    result += AIUIMessage(
                        content = AIContent(
                            replyText = message.contents
                                .filter { it.type == ContentType.TEXT }
                                .joinToString("\n") { resultText(it) },
                        ),
                        sourceMessageIds = getMessageIds(listOf(message)),
                    )
                    // Pending messages were already turned into an AI message above
                    pendingMessages.clear()
                }
                else -> pendingMessages += message
            }
        }

        flushPendingMessages()
        return result
    }

    /**
     * Only ASSISTANT contents feed the reasoning, reply and images. Only TOOL messages feed the
     * tool calls. Messages with other buffered roles contribute only their ids.
     */
    private fun buildAiMessage(messages: List<Message>): AIUIMessage {
        val assistantContents = messages
            .filter { it.role == Role.ASSISTANT }
            .flatMap { it.contents }

        // ifEmpty turns an empty join into null, so reasoningText is null rather than an empty
        // string when there is no analysis.
        val analysis = assistantContents
            .filter { it.type == ContentType.TEXT && it.status == ContentStatus.ANALYSIS && !it.content.isNullOrEmpty() }
            .joinToString("\n") { analysisText(it) }
            .ifEmpty { null }

        // Empty contents are not filtered out here, so texts "a", "" and "b" join to "a\n\nb".
        val result = assistantContents
            .filter { it.type == ContentType.TEXT && it.status != ContentStatus.ANALYSIS }
            .joinToString("\n") { resultText(it) }
            .ifEmpty { null }

        // Every non-text content with a value is treated as an image path, whatever its type.
        val files = assistantContents
            .filter { it.type != ContentType.TEXT && !it.content.isNullOrEmpty() }
            .map { it.content!! }

        // Tool messages are grouped by the id of their first tool call
        val toolCalls = messages
            .filter { it.role == Role.TOOL }
            .groupBy { it.contents.firstOrNull()?.toolCalls?.firstOrNull()?.id }
            .filterKeys { it != null }
            .map { entry ->
                val callId = entry.key!!
                val group = entry.value
                // A tool message whose first content has no call id falls out at filterKeys. Its
                // id still appears in sourceMessageIds.
                val completeContents = group.flatMap { it.contents }
                
                // The name comes from the first content in the group that carries one, so an
                // output content can supply it if the input content does not.
                val toolName = completeContents.firstNotNullOfOrNull { it.toolCalls?.firstOrNull()?.function?.name }
                    ?: "Unknown Tool"
                    
                // A null, UNSPECIFIED or RUNNING status marks the request side, and its first tool
                // call's arguments become the input.
                val inputContent = completeContents.firstOrNull { it.status == null || it.status == ContentStatus.UNSPECIFIED || it.status == ContentStatus.RUNNING }
                val input = inputContent?.toolCalls?.firstOrNull()?.function?.arguments ?: ""
                
                // Only OK or SUCCESS count as output, so a group with no such content gets an
                // empty endContent.
                val outputContent = completeContents.firstOrNull { it.status == ContentStatus.OK || it.status == ContentStatus.SUCCESS }
                val output = outputContent?.content ?: ""
                
                AIToolCall(
                    callId = callId,
                    toolName = toolName,
                    startContent = input,
                    endContent = output
                )
            }

        return AIUIMessage(
            content = AIContent(
                reasoningText = analysis,
                toolCalls = toolCalls,
                replyText = result,
                images = files,
            ),
            sourceMessageIds = getMessageIds(messages),
        )
    }

    /**
     * Only the first TEXT content is used, and any later text parts of the same message are
     * dropped.
     */
    private fun getUserText(message: Message): String {
        return message.contents.firstOrNull { it.type == ContentType.TEXT }?.content.orEmpty()
    }

    private fun getUserFiles(message: Message): List<FileContent> {
        return message.contents
            .filter { it.type != ContentType.TEXT }
            .map {
                FileContent(
                    filePath = it.content.orEmpty(),
                    fileType = it.type.name,
                )
            }
    }

    private fun analysisText(content: Content): String {
        return content.content.orEmpty()
    }

    private fun resultText(content: Content): String {
        return content.content.orEmpty()
    }

    /**
     * Messages with a null id are skipped, so the list can be shorter than the input.
     */
    private fun getMessageIds(messages: List<Message>): List<String> {
        return messages.mapNotNull { it.id?.toString() }
    }
}
