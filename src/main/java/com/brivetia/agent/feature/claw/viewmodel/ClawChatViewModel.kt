/*
 * Holds the chat screen's state in one StateFlow and turns server Message records into paired user
 * and AI bubbles. History loads pull every page through fetchAllChatHistory and group them in
 * buildChatUIMessages. Sending puts the user message and an empty streaming AI bubble at index 0,
 * creates a session when none exists, then opens one SSEClient, while stream events come in
 * through handleStreamEvent, handleStreamError and setLatestAiStreaming. New items are put at the
 * front, so chatMessages and messages are read newest-first and the head AI bubble is the one
 * being streamed. Share mode maps selected bubbles back to raw message ids, and attachments move
 * through upload states before sendMessage attaches them.
 */
package com.brivetia.agent.feature.claw.viewmodel

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivetia.agent.feature.api.repository.ClawRepository
import com.brivetia.agent.feature.api.util.ClawFileUploadEngine
import com.brivetia.agent.feature.claw.model.Attachment
import com.brivetia.agent.feature.claw.model.AttachmentStatus
import com.brivetia.agent.feature.common.dialog.LoadingUtils
import com.brivetia.agent.feature.model.AIContent
import com.brivetia.agent.feature.model.AIToolCall
import com.brivetia.agent.feature.model.AIUIMessage
import com.brivetia.agent.feature.model.ChatUIMessage
import com.brivetia.agent.feature.model.Content
import com.brivetia.agent.feature.model.ContentStatus
import com.brivetia.agent.feature.model.ContentType
import com.brivetia.agent.feature.model.ErrorEntity
import com.brivetia.agent.feature.model.FileContent
import com.brivetia.agent.feature.model.Message
import com.brivetia.agent.feature.model.Role
import com.brivetia.agent.feature.model.Session
import com.brivetia.agent.feature.model.UserContent
import com.brivetia.agent.feature.model.UserUIMessage
import com.brivetia.base.core.network.Result2
import com.brivetia.base.core.network.SSEClient
import com.brivetia.base.core.util.FlowEventBus
import com.brivetia.base.core.toast.ToastHelper
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlin.time.Clock
import retrofit2.HttpException
import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.AppPreferences
import unnamed.DispatcherHolder
import unnamed.FileTypeResolver
import unnamed.ShareUiState
import unnamed.StringResourceIds
import unnamed.StringResourceIds as StringResourceIds2
import unnamed.ClawChatUiState

class ClawChatViewModel : ViewModel() {
    companion object {
        /**
         * Compared with the reason field of a decoded stream error body to detect an audit
         * rejection.
         */
        private const val AUDIT_SUBMIT_ILLEGAL = "AuditSubmitIllegal"
    }

    /**
     * Every change goes through update, so coroutines and stream handlers each apply their change
     * atomically against the latest value.
     */
    private val _uiState = MutableStateFlow(ClawChatUiState())
    val uiState: StateFlow<ClawChatUiState> = _uiState.asStateFlow()
    /**
     * Keeps at most one live stream: sendChatMessage disconnects the previous client before
     * building a new one, and handleStreamError and onCleared also disconnect it.
     */
    private var sseClient: SSEClient? = null
    /**
     * Decodes error bodies from the stream; unknown keys are ignored so extra server fields do not
     * make decoding fail.
     */
    private val streamJson = Json { ignoreUnknownKeys = true }
    /**
     * Trailing non-user messages left over from the last buildChatUIMessages call.
     */
    private var pendingMessages: MutableList<com.brivetia.agent.feature.model.Message> = mutableListOf()
    /**
     * Set by the first audit rejection of a stream and reset just before each new connection, so
     * the rejection text is shown and the stream closed only once per stream.
     */
    private var isStreamAuditRejected: Boolean = false

    /**
     * 从后端返回的 [Message] 列表构建 UI 消息列表。
     *
     * 将消息按角色分组：
     * - [Role.CRON] 消息生成定时推送的 AI 回复
     * - [Role.USER] 消息生成用户消息，之前累积的消息生成 AI 回复
     * 尚未遇到用户消息的累积消息保留在 [pendingMessages] 中，下次调用时拼接在前面。
     */
    private fun buildChatUIMessages(messages: List<Message>): List<ChatUIMessage> {
        val historyUI = mutableListOf<ChatUIMessage>()
        // Leftover non-user messages from the previous call go in front, so a group split across
        // two batches is still built as one AI bubble.
        val historyPendingMessages = pendingMessages + messages
        val aiMessages = mutableListOf<Message>()
        for (message in historyPendingMessages) {
            when (message.role) {
                Role.USER -> {
                    // Everything collected since the last user or cron message becomes one AI
                    // bubble placed before this user bubble; e.g. [assistant A, tool T, user U]
                    // yields [AI(A, T), User(U)]. No AI bubble is added when nothing was
                    // collected.
                    if (aiMessages.isNotEmpty()) {
                        historyUI.add(
                            AIUIMessage(
                                content = AIContent(
                                    reasoningText = aiMessages.getReasoningText(),
                                    toolCalls = aiMessages.getToolCalls(),
                                    replyText = aiMessages.getReplyText(),
                                    images = aiMessages.getReplyFiles(),
                                ),
                                sourceMessageIds = aiMessages.getMessageIds(),
                            ),
                        )
                    }
                    historyUI.add(
                        UserUIMessage(
                            content = UserContent(
                                text = message.getUserText(),
                                files = message.getUserFiles(),
                            ),
                            sourceMessageIds = listOf(message).getMessageIds(),
                        ),
                    )
                    // A fresh group starts after each user message, so the next AI bubble holds
                    // only the messages that follow it in the list.
                    aiMessages.clear()
                }

                // A cron message closes the current group into an AI bubble even without a user
                // message; its reply text comes from the cron message itself, while reasoning,
                // tool calls and images come from the collected messages, and its id is added to
                // the source ids.
                Role.CRON -> {
                    historyUI.add(
                        AIUIMessage(
                            content = AIContent(
                                reasoningText = aiMessages.getReasoningText(),
                                toolCalls = aiMessages.getToolCalls(),
                                replyText = message.getCronReplyText(),
                                images = aiMessages.getReplyFiles(),
                            ),
                            sourceMessageIds = (aiMessages + message).getMessageIds(),
                        ),
                    )
                    aiMessages.clear()
                }

                else -> {
                    // Assistant, tool and any other non-user, non-cron roles are collected until a
                    // user or cron message closes the group.
                    aiMessages.add(message)
                    AppLogger.w("buildChatUIMessages", "message: $message")
                }
            }
        }
        // Whatever remains after the last user or cron message is not shown but kept for the next
        // call; every shown caller that reloads a whole history clears it first.
        pendingMessages = aiMessages
        return historyUI
    }

    /**
     * 获取所有分页数据并合并，失败时返回 null。
     */
    private suspend fun fetchAllChatHistory(sessionId: Long): List<Message>? {
        val combinedMessages = mutableListOf<Message>()
        var pageToken: String? = null
        // Pages of 100 are requested with the token from the previous reply until the server
        // returns a null or empty token; e.g. tokens t1, t2, then empty make three calls. Any
        // failed page discards all pages fetched so far and returns null.
        while (true) {
            val result = ClawRepository.getChatHistory(
                sessionId = sessionId,
                pageSize = 100,
                pageToken = pageToken,
            )
            when (result) {
                is Result2.Success -> {
                    val reply = result.data
                    combinedMessages.addAll(reply.messages)
                    pageToken = reply.nextPageToken
                    if (pageToken.isNullOrEmpty()) break
                }

                is Result2.Error -> return null
            }
        }
        return combinedMessages
    }

    /**
     * Joins all TEXT contents of the cron message in reverse order with newlines; e.g. texts a
     * then b give b and a on two lines. A null content adds an empty line.
     */
    private fun Message.getCronReplyText(): String {
        return this.contents
            .filter { it.type == ContentType.TEXT }
            .reversed()
            .joinToString("\n") { it.content ?: "" }
    }

    /**
     * Ids are turned into strings and messages without an id are skipped, so the result can be
     * shorter than the input.
     */
    private fun List<Message>.getMessageIds(): List<String> {
        return this.mapNotNull { it.id?.toString() }
    }

    /**
     * Reasoning is the non-empty TEXT contents with ANALYSIS status from assistant messages, kept
     * in list order and joined by newlines; tool and user messages add nothing.
     */
    private fun List<Message>.getReasoningText(): String {
        return this.filter { it.role == Role.ASSISTANT }
            .flatMap { it.contents }
            .filter { it.type == ContentType.TEXT && it.status == ContentStatus.ANALYSIS && !it.content.isNullOrEmpty() }
            .joinToString("\n") { it.content ?: "" }
    }

    /**
     * Collects every non-TEXT, non-empty content of assistant messages in reverse order; the
     * filter guarantees the non-null content that !! reads.
     */
    private fun List<Message>.getReplyFiles(): List<String> {
        return this.filter { it.role == Role.ASSISTANT }
            .flatMap { it.contents }
            .filter { it.type != ContentType.TEXT && !it.content.isNullOrEmpty() }
            .reversed()
            .map { it.content!! }
    }

    /**
     * Reply text is every assistant TEXT content not marked ANALYSIS, reversed and joined by
     * newlines; null contents add an empty line, unlike the reasoning text, which drops empty
     * ones.
     */
    private fun List<Message>.getReplyText(): String {
        return this.filter { it.role == Role.ASSISTANT }
            .flatMap { it.contents }
            .filter { it.type == ContentType.TEXT && it.status != ContentStatus.ANALYSIS }
            .reversed()
            .joinToString("\n") { it.content ?: "" }
    }

    /**
     * 按工具调用 ID 将 [Role.TOOL] 消息分组，生成 [AIToolCall] 列表。
     */
    private fun List<Message>.getToolCalls(): List<AIToolCall> {
        // Tool messages are grouped by the id of the first tool call in their first content;
        // messages without such an id are dropped, which is why callId!! below cannot fail.
        return this
            .filter { it.role == Role.TOOL }
            .groupBy { it.contents.firstOrNull()?.toolCalls?.firstOrNull()?.id }
            .filterKeys { it != null }
            .map { (toolCallId, messages) ->
                val contents = messages.flatMap { it.contents }
                // The name comes from the first content in the group that names a function,
                // falling back to "Unknown Tool".
                val toolName = contents.firstNotNullOfOrNull { it.toolCalls?.firstOrNull()?.function?.name } ?: "Unknown Tool"
                // Input is the arguments of the first content with null, UNSPECIFIED or RUNNING
                // status; output is the text of the first OK or SUCCESS content. Either is empty
                // when nothing matches, so a call with no result yet gets an empty endContent.
                val input = contents.firstOrNull { it.status == null || it.status == ContentStatus.UNSPECIFIED || it.status == ContentStatus.RUNNING }
                    ?.toolCalls?.firstOrNull()?.function?.arguments ?: ""
                val output = contents.firstOrNull { it.status == ContentStatus.OK || it.status == ContentStatus.SUCCESS }
                    ?.content ?: ""

                // Groups keep the order in which their ids first appear, and the final reversed()
                // flips that order.
                AIToolCall(
                    callId = toolCallId!!,
                    toolName = toolName,
                    startContent = input,
                    endContent = output
                )
            }
            .reversed()
    }


    /**
     * 提取消息中的非文本内容作为文件列表。
     */
    private fun Message?.getUserFiles(): List<FileContent> {
        // Every non-TEXT content becomes a file entry with its enum name as the type; a null
        // message gives an empty list, and a null content gives an empty path.
        return this?.contents?.filter { it.type != ContentType.TEXT }?.map {
            val url = it.content ?: ""
            FileContent(
                filePath = url, fileType = it.type.name
            )
        } ?: emptyList()
    }

    /**
     * 提取消息中第一条文本 [Content] 的内容。
     */
    private fun Message?.getUserText(): String {
        // Only the first TEXT content is used; later text contents are ignored, and a missing one
        // gives an empty string.
        return this?.contents?.firstOrNull { it.type == ContentType.TEXT }?.content ?: ""
    }

    /**
     * 处理流式接口收到的错误，识别审核拦截错误 [AUDIT_SUBMIT_ILLEGAL]。
     *
     * @param data SSE 流收到的错误消息体json
     * @return `true` 表示该错误为审核拦截且已处理；
     *         `false` 表示未识别该错误
     */
    internal fun handleStreamError(data: String): Boolean {
        // Bodies that fail to decode become null and fall through to false, so unrecognised errors
        // are left to the caller.
        val errorEntity: ErrorEntity? =
            runCatching { streamJson.decodeFromString<ErrorEntity>(data) }.getOrNull()

        if (errorEntity?.reason != AUDIT_SUBMIT_ILLEGAL) {
            return false
        }
        // A repeated rejection for the same stream is still reported as handled but does not
        // rewrite the bubble or disconnect again.
        if (isStreamAuditRejected) {
            return true
        }

        isStreamAuditRejected = true
        // The rejection text replaces the head AI bubble's reply before the stream is closed.
        showAuditRejectedMessage()

        AppLogger.v("ClawChatViewModel", "Chat message rejected by audit")
        sseClient?.disconnect()
        return true
    }

    /**
     * 处理SSE推送的单条消息，并更新 UI 状态。
     */
    internal fun handleStreamEvent(msg: Message) {
        AppLogger.d("ClawChatViewModel", "handleStreamEvent: $msg")
        // The new message goes in front of the raw list and the head AI bubble is rebuilt from the
        // raw messages up to the nearest user message; the UI list is copied into a mutable list
        // because buildChatInputMessage writes into it.
        _uiState.update { state ->
            val newChatControllerMessages = listOf(msg) + state.chatMessages
            state.copy(
                chatMessages = newChatControllerMessages,
                messages = buildChatInputMessage(newChatControllerMessages, state.messages.toMutableList()),
            )
        }
    }

    /**
     * 根据选中的 UI 消息解析要分享的原始消息 ID 列表；
     * 本地没有时重新拉取全部历史记录后再解析。
     */
    private suspend fun resolveSelectedMessageIds(sessionId: Long): List<String> {
        // A snapshot taken before any refresh; oldMessages below still refers to this list after
        // the state is replaced.
        val state = _uiState.value
        val selectedIds = state.shareUiState.selectedIds
        val selectedMessages = state.messages.filter { selectedIds.contains(it.id) }
        // Source ids of all selected bubbles, deduplicated because bubbles built from overlapping
        // raw messages can share ids.
        val shared = selectedMessages.flatMap { selectedMessage -> selectedMessage.sourceMessageIds }.distinct()
        if (shared.isNotEmpty()) {
            return shared
        }

        // When the selected bubbles carry no source ids, the whole history is reloaded, leftovers
        // are cleared so the rebuild starts fresh, and the result is stored; a failed fetch
        // returns an empty list, which the caller treats as a share failure.
        val chatMessages = fetchAllChatHistory(sessionId) ?: return emptyList()
        pendingMessages.clear()
        val uiMessages = buildChatUIMessages(chatMessages)
        _uiState.update { current ->
            current.copy(
                isLoading = false,
                chatMessages = chatMessages,
                messages = uiMessages,
                currentSessionId = sessionId,
            )
        }
        // Selections are carried over by position: each selected index in the old list picks the
        // bubble at the same index in the rebuilt list, and indexes past its end are dropped; e.g.
        // selected indexes 0 and 3 with three rebuilt bubbles use only index 0.
        val oldMessages = state.messages
        return oldMessages.indices
            .filter { index -> selectedIds.contains(oldMessages[index].id) }
            .filter { index -> index < uiMessages.size }
            .flatMap { index -> uiMessages[index].sourceMessageIds }
            .distinct()
    }

    /**
     * 将最新的一条 AI UI 消息标记为结束状态。
     */
    internal fun setLatestAiStreaming() {
        _uiState.update { state ->
            val firstAIIndex = state.messages.indexOfFirst { it is AIUIMessage }
            if (firstAIIndex >= 0) {
                val message = state.messages[firstAIIndex] as AIUIMessage
                val updatedMessage = message.copy(content = message.content.copy(isStreaming = false))
                val newMessages = state.messages.toMutableList().apply { set(firstAIIndex, updatedMessage) }
                state.copy(messages = newMessages)
            } else {
                state
            }
        }
    }

    /**
     * 分享当前选中的消息。
     *
     * 将所选消息对应的原始消息 ID 解析出来后，调用仓库层发起分享请求。
     * 分享成功时退出分享模式并触发 [onSuccess]；失败时提示错误并触发 [onFailure]。
     *
     * @param onSuccess 分享成功时的回调函数，参数为分享返回的 sessionId。
     * @param onFailure 分享失败时的回调函数。
     */
    fun shareSelectedMessages(
        onSuccess: (String) -> Unit,
        onFailure: () -> Unit = {},
    ) {
        val currentState = _uiState.value
        val sessionId = currentState.currentSessionId ?: return
        // Nothing happens without a positive current session and at least one selection, and
        // neither callback is called in that case.
        if (sessionId <= 0 || currentState.shareUiState.selectedIds.isEmpty()) return
        // Loading is set before the coroutine starts so the UI reflects it at once; every failure
        // path below clears it, and success clears it by resetting the whole share state in
        // exitShareMode.
        _uiState.update { state -> state.copy(shareUiState = state.shareUiState.copy(isLoading = true)) }

        viewModelScope.launch {
            val messageIds = resolveSelectedMessageIds(sessionId)
            if (messageIds.isEmpty()) {
                ToastHelper.show(StringResourceIds.claw_share_failed)
                _uiState.update { state -> state.copy(shareUiState = state.shareUiState.copy(isLoading = false)) }
                onFailure()
                return@launch
            }

            when (val result = ClawRepository.shareSession(sessionId, messageIds)) {
                is Result2.Success -> {
                    val sharedSessionId = result.data.sessionId
                    // A success whose session id is null or blank is handled the same way as a
                    // failed request.
                    if (sharedSessionId.isNullOrBlank()) {
                        ToastHelper.show(StringResourceIds.claw_share_failed)
                        _uiState.update { state -> state.copy(shareUiState = state.shareUiState.copy(isLoading = false)) }
                        onFailure()
                        return@launch
                    }

                    // Share mode is left before onSuccess runs, so the caller already sees a reset
                    // share state.
                    exitShareMode()
                    onSuccess(sharedSessionId)
                }

                is Result2.Error -> {
                    AppLogger.e("ClawChatViewModel", "shareSession failed", result.exception)
                    ToastHelper.show(StringResourceIds.claw_share_failed)
                    _uiState.update { state -> state.copy(shareUiState = state.shareUiState.copy(isLoading = false)) }
                    onFailure()
                }
            }
        }
    }

    /**
     * 切换当前消息 ID 在分享多选集合中的选中状态。
     * 如果已选中则剔除，反之则添加。
     */
    fun toggleShareSelection(messageId: String) {
        // The selected set is copied so the new state gets its own set and the old state value is
        // not changed.
        _uiState.update { state ->
            val selected = state.shareUiState.selectedIds.toMutableSet()
            if (selected.contains(messageId)) selected.remove(messageId) else selected.add(messageId)
            state.copy(shareUiState = state.shareUiState.copy(selectedIds = selected))
        }
    }

    /**
     * 用最近一轮的原始消息（截至最近一条用户消息）生成流式中的 AI 消息，
     * 替换 [historyUI] 的第一条，列表为空时追加。
     */
    fun buildChatInputMessage(
        rawMessages: List<Message>,
        historyUI: MutableList<ChatUIMessage>,
    ): MutableList<ChatUIMessage> {
        if (rawMessages.isNotEmpty()) {
            // Finds the first USER index, the latest user message in newest-first order. Example:
            // [a3, a2, u1, a0] gives index 2, so finalMessages is [a3, a2, u1]; the user message
            // adds only its id, since the getters read only assistant and tool messages.
            val lastRootIndices = rawMessages.indices.filter { i ->
                val data = rawMessages[i]
                data.role == Role.USER
            }
            // Without any user message nothing changes and historyUI is returned as given.
            if (lastRootIndices.isNotEmpty()) {
                val finalMessages = rawMessages.subList(0, lastRootIndices[0] + 1)
                if (historyUI.isNotEmpty()) {
                    // Whatever sits at index 0 is replaced; during a send that is the placeholder
                    // AI bubble that sendChatMessage inserts before the stream starts.
                    historyUI[0] = AIUIMessage(
                        content = AIContent(
                            reasoningText = finalMessages.getReasoningText(),
                            toolCalls = finalMessages.getToolCalls(),
                            replyText = finalMessages.getReplyText(),
                            images = finalMessages.getReplyFiles(),
                            isStreaming = true,
                        ),
                        sourceMessageIds = finalMessages.getMessageIds(),
                    )
                } else {
                    // An empty list gets the bubble appended, so the stream still has a bubble to
                    // render into.
                    historyUI.add(
                        AIUIMessage(
                            content = AIContent(
                                reasoningText = finalMessages.getReasoningText(),
                                toolCalls = finalMessages.getToolCalls(),
                                replyText = finalMessages.getReplyText(),
                                images = finalMessages.getReplyFiles(),
                                isStreaming = true,
                            ),
                            sourceMessageIds = finalMessages.getMessageIds(),
                        ),
                    )
                }
            }
        }
        return historyUI
    }

    fun clearChatState() {
        // Resets the chat lists, session, claw and share state; attachments, the upload flag,
        // leftover messages and any open stream are not touched here.
        _uiState.update { state ->
            state.copy(
                isLoading = false,
                chatMessages = emptyList(),
                messages = emptyList(),
                currentSessionId = null,
                selectedClawId = null,
                error = null,
                isLoadMore = false,
                shareUiState = ShareUiState()
            )
        }
    }

    /**
     * 下载并上传图片列表。
     */
    fun downloadAndUploadImages(images: List<String>) {
        // An empty list returns before the upload flag or loading dialog is raised.
        if (images.isEmpty()) return
        viewModelScope.launch {
            _uiState.update { state -> state.copy(isUploading = true) }
            LoadingUtils.attachWhenReady()
            val fileUris = withContext(DispatcherHolder.io) {
                // Downloads run on the IO dispatcher because downloadToCache does blocking network
                // and file work; a URL that fails is dropped instead of failing the batch.
                images.mapNotNull { url -> runCatching { downloadToCache(url) }.getOrNull() }
            }
            if (fileUris.isNotEmpty()) {
                // uploadFile clears the flag and dialog on each of its paths, so only the case
                // where every download failed calls finishUploading here.
                uploadFile(fileUris)
            } else {
                finishUploading()
            }
        }
    }

    /** Clears the upload flag and closes the loading dialog that the upload raised. */
    private fun finishUploading() {
        _uiState.update { it.copy(isUploading = false) }
        LoadingUtils.dismissWhenReady()
    }

    /** A web image is fetched into the cache first, since the upload reads through the content resolver. */
    private fun downloadToCache(url: String): Uri {
        val uri = Uri.parse(url)
        // Non-web URIs, such as content or file URIs, are returned unchanged and uploaded as they
        // are.
        if (uri.scheme != "http" && uri.scheme != "https") return uri
        // File(...).name keeps only the last path segment as the cache file name, falling back to
        // prefill_image; a later download with the same name overwrites the earlier file.
        val file = java.io.File(AppContextHolder.context.cacheDir, java.io.File(uri.lastPathSegment ?: "prefill_image").name)
        // Both streams are closed by use even when the copy throws; the exception then reaches the
        // runCatching in downloadAndUploadImages.
        java.net.URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
        return Uri.fromFile(file)
    }

    fun enterShareMode() {
        // Entering share mode selects every current bubble by id and clears any leftover loading
        // flag.
        _uiState.update { state ->
            state.copy(
                shareUiState = state.shareUiState.copy(
                    isEnabled = true, selectedIds = state.messages.map { it.id }.toSet(), isLoading = false
                )
            )
        }
    }

    fun exitShareMode() {
        // A fresh ShareUiState clears the enabled flag, selections and loading together.
        _uiState.update { state ->
            state.copy(
                shareUiState = ShareUiState()
            )
        }
    }

    /**
     * 加载会话的全部历史记录。
     */
    fun loadAllChatHistory(sessionId: Long) {
        // Non-positive session ids are ignored and leave the current state as it is.
        if (sessionId <= 0) return
        // Leftovers are cleared before the reload so the rebuild does not merge in messages from
        // another session.
        pendingMessages.clear()
        // Lists and share state are emptied at once, so the screen shows a loading state instead
        // of the old conversation.
        _uiState.update {
            it.copy(
                isLoading = true,
                chatMessages = emptyList(),
                messages = emptyList(),
                error = null,
                nextPageToken = null,
                shareUiState = ShareUiState()
            )
        }

        viewModelScope.launch {
            val combinedMessages = fetchAllChatHistory(sessionId)
            val combinedUiMessages = combinedMessages?.let { buildChatUIMessages(it) } ?: emptyList()

            // A failed fetch leaves both lists empty with error still null, so it looks the same
            // as an empty conversation.
            _uiState.update { state ->
                state.copy(
                    isLoading = false,
                    chatMessages = combinedMessages ?: emptyList(),
                    messages = combinedUiMessages,
                )
            }
        }
    }

    /**
     * 加载会话的历史记录。
     *
     * @param sessionId 聊天记录所属的会话。
     * @param isRefresh true 时重置状态重新加载，false 时为加载更多。
     */
    fun loadChatHistory(sessionId: Long, isRefresh: Boolean = true) {
        // Both modes fetch every page and replace the lists, so leftovers are always cleared.
        // isRefresh only picks the loading flag and decides whether share state is reset.
        if (isRefresh) {
            pendingMessages.clear()
            _uiState.update { it.copy(isLoading = true, nextPageToken = null, shareUiState = ShareUiState()) }
        } else {
            pendingMessages.clear()
            _uiState.update { it.copy(isLoadMore = true) }
        }

        viewModelScope.launch {
            val combinedMessages = fetchAllChatHistory(sessionId)
            val combinedUiMessages = combinedMessages?.let { buildChatUIMessages(it) } ?: emptyList()

            // When the fetch fails, both lists are emptied in either mode, replacing what was
            // shown before.
            _uiState.update { state ->
                state.copy(
                    isLoading = false,
                    isLoadMore = false,
                    chatMessages = combinedMessages ?: emptyList(),
                    messages = combinedUiMessages,
                )
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Closes the open stream when the view model is cleared.
        sseClient?.disconnect()
    }

    fun removeFile(uri: Uri) {
        // Matches by local Uri; a single-file upload still running for it updates only attachments
        // present when it finishes, so it does not add the removed item back.
        _uiState.update { state ->
            state.copy(
                attachments = state.attachments.filterNot { it.localUri == uri }
            )
        }
    }

    /**
     * 发送 Claw 对话消息。
     * 先在本地插入用户消息和 AI 占位消息并清空附件；没有会话时先创建 [Session]，
     * 然后建立 SSE 连接等待 AI 回复。
     *
     * @param sessionId 消息所属的会话 ID，不大于 0 时新建会话。
     * @param message 要发送的消息。
     */
    fun sendChatMessage(sessionId: Long, message: Message) {
        viewModelScope.launch {
            // The user bubble is built from the message before any network call, so it shows
            // immediately.
            val optUiMessage = UserUIMessage(content = UserContent(
                text = message.getUserText(),
                files = message.getUserFiles(),
            ))
            val aiUiMessage = AIUIMessage(
                content = AIContent(
                    isStreaming = true,
                )
            )

            // The raw message and both bubbles go to the front, AI before user to match
            // newest-first order, and the attachment list is emptied because its files are now
            // part of the message.
            _uiState.update { state ->
                state.copy(
                    chatMessages = listOf(message) + state.chatMessages,
                    messages = listOf(aiUiMessage, optUiMessage).plus(state.messages),
                    attachments = emptyList(),
                )
            }

            var finalSessionId = sessionId
            // A non-positive id means there is no session yet, so one is created under the
            // selected claw before streaming.
            if (finalSessionId <= 0) {
                // Without a claw id the optimistic items are removed by identity (===), so
                // equal-looking earlier messages stay, and an error is set.
                val clawId = _uiState.value.selectedClawId ?: run {
                    _uiState.update { state ->
                        state.copy(
                            error = "未找到关联的 Claw 权限",
                            chatMessages = state.chatMessages.filterNot { it === message },
                            messages = state.messages.filterNot { it === aiUiMessage || it === optUiMessage },
                        )
                    }
                    return@launch
                }
                // The title is the first TEXT content, or the localized new-chat string when there
                // is none or its content is null.
                val title = message.contents.firstOrNull { it.type == ContentType.TEXT }?.content
                    ?: AppContextHolder.getApplication().getString(StringResourceIds.claw_new_chat)

                // Titles longer than 10 characters are cut to their first 10; e.g. "Hello there
                // world" becomes "Hello ther".
                val short = if (title.length > 10) title.take(10) else title

                val result = ClawRepository.createSession(clawId = clawId, title = short)
                // Any non-success result rolls back the same way; the exception message is used
                // when there is one, otherwise a fixed text.
                if (result !is Result2.Success) {
                    val errorMessage = (if (result is Result2.Error) result.exception else null)?.message
                        ?: "创建会话失败"
                    _uiState.update { state ->
                        state.copy(
                            error = errorMessage,
                            chatMessages = state.chatMessages.filterNot { it === message },
                            messages = state.messages.filterNot { it === aiUiMessage || it === optUiMessage },
                        )
                    }
                    return@launch
                }
                // A missing session id becomes 0, which skips the creation event below but is
                // still stored and used for the stream request.
                finalSessionId = result.data.sessionId ?: 0L

                _uiState.update { state ->
                    state.copy(currentSessionId = finalSessionId)
                }

                if (finalSessionId > 0) {
                    // Listeners on the event bus learn of the new session, named with the
                    // shortened title and stamped with the current time.
                    FlowEventBus.post("CLAW_SESSION_CREATED", Session(
                        id = finalSessionId,
                        name = short,
                        createdAt = Clock.System.now(),
                    ))
                }
            }

            val request = ClawRepository.buildChatStreamRequest(
                sessionId = finalSessionId,
                message = message
            )

            // Disconnecting first keeps only one stream open; clearing the audit flag before the
            // new client is built lets this stream report its own rejection.
            sseClient?.disconnect()
            isStreamAuditRejected = false
            sseClient = SSEClient.Builder(request)
                .setCallback(ClawChatSseCallback(this@ClawChatViewModel))
                .build()
            // The review marker is recorded as soon as the connection is started, not when a reply
            // arrives.
            sseClient?.connect()
            AppPreferences.INSTANCE.markReviewTriggered()
        }
    }

    fun sendMessage(text: String) {
        // A null session id sends nothing; a stored value of 0 or less still reaches
        // sendChatMessage, which then creates a session.
        val sessionId = uiState.value.currentSessionId ?: return
        // Only attachments that finished uploading go into the message; pending or failed ones are
        // left out, and sendChatMessage then empties the whole list.
        val attachments = uiState.value.attachments.filter { it.status == AttachmentStatus.SUCCESS }

        val contents = mutableListOf<Content>()

        attachments.forEach { item ->
            val url = item.remoteUrl ?: item.localUri.toString()
            val context = AppContextHolder.getApplication()
            // Image is checked first, then video, with FILE for anything else.
            val type = when {
                FileTypeResolver.isImage(context, item.localUri) -> ContentType.IMAGE
                FileTypeResolver.isVideo(context, item.localUri) -> ContentType.VIDEO
                else -> ContentType.FILE
            }
            contents.add(Content(type = type, content = url))
        }

        // Text goes after the file contents; blank text is skipped, and with neither text nor
        // files nothing is sent.
        if (!text.isBlank()) {
            contents.add(Content(ContentType.TEXT, text))
        }

        if (contents.isNotEmpty()) {
            sendChatMessage(sessionId, Message(role = Role.USER, contents = contents))
        }
    }

    /**
     * The claw id must be set before a new session can be created or any file uploaded.
     */
    fun setClawId(clawId: Long) {
        _uiState.update { state ->
            state.copy(selectedClawId = clawId)
        }
    }

    /**
     * Stored as given; sendChatMessage treats values of 0 or less as having no session.
     */
    fun setCurrentSessionId(id: Long) {
        _uiState.update { state ->
            state.copy(currentSessionId = id)
        }
    }

    /**
     * 批量上传文件。
     *
     * 按 Uri 去重并跳过已上传成功的文件，并行上传剩余文件，
     * 再用上传结果更新附件列表。
     */
    fun uploadFile(uris: List<Uri>) {
        AppLogger.d("ClawChatViewModel", "uploadFile: 开始批量上传，原始数量=${uris.size}")
        viewModelScope.launch {
            val clawId = _uiState.value.selectedClawId ?: run {
                AppLogger.w("ClawChatViewModel", "uploadFile: 未找到关联的 Claw 权限，取消上传")
                _uiState.update { state ->
                    state.copy(error = "未找到关联的 Claw 权限，无法上传文件")
                }
                finishUploading()
                return@launch
            }

            // 执行去重过滤
            val distinctUris = uris.distinctBy { it.toString() }
            // Every early return below calls finishUploading, so a flag or dialog raised by
            // downloadAndUploadImages is cleared.
            if (distinctUris.isEmpty()) {
                AppLogger.d("ClawChatViewModel", "uploadFile: 去重后列表为空")
                finishUploading()
                return@launch
            }

            // 过滤掉已上传成功的文件
            val uploadedOriginals = _uiState.value.attachments
                .filter { it.status == AttachmentStatus.SUCCESS }
                .map { it.localUri.toString() }
                .toSet()

            // Uris already uploaded successfully are skipped; if nothing remains, the name-exists
            // message is shown instead of uploading.
            val finalUris = distinctUris.filter { it.toString() !in uploadedOriginals }
            if (finalUris.isEmpty()) {
                AppLogger.d("ClawChatViewModel", "uploadFile: 所有物理文件均已上传成功，无需重复上传")
                ToastHelper.show(StringResourceIds.claw_upload_error_name_exists)
                finishUploading()
                return@launch
            }

            AppLogger.i("ClawChatViewModel", "uploadFile: 准备上传 ${finalUris.size} 个文件")
            LoadingUtils.attachWhenReady()
            _uiState.update { state -> state.copy(isUploading = true) }

            try {
                // All uploads run concurrently inside coroutineScope; an exception from any one
                // cancels the others and lands in the catch below, so no results are applied in
                // that case.
                val results = coroutineScope {
                    finalUris.map { uri ->
                        async {
                            uri to ClawFileUploadEngine.uploadFile(clawId, "media", uri) { }
                        }
                    }.awaitAll()
                }
                var hasFailure = false
                // Failed results are logged, dropped and flagged in hasFailure; e.g. three Uris
                // with one error give two attachments and one failure message.
                val uiAttachments = results.mapNotNull { (uri, result) ->
                    when (result) {
                        is Result2.Success -> {
                            AppLogger.d("ClawChatViewModel", "uploadFile: 上传成功 uri=$uri, url=${result.data}")
                            Attachment(
                                localUri = uri,
                                status = AttachmentStatus.SUCCESS,
                                remoteUrl = result.data
                            )
                        }

                        is Result2.Error -> {
                            val error = result.exception
                            val code = (error as? HttpException)?.code()
                            AppLogger.w("ClawChatViewModel", "uploadFile: 上传失败 uri=$uri, code=$code, msg=${error.message}")
                            hasFailure = true
                            null
                        }
                    }
                }
                AppLogger.i("ClawChatViewModel", "uploadFile: 批量上传结束，成功=${uiAttachments.size}/${finalUris.size}, 失败=$hasFailure")
                if (hasFailure) {
                    ToastHelper.show(StringResourceIds.claw_upload_error_failed)
                }

                // Existing attachments whose Uri string matches a result are replaced by it; the
                // rest, including ones whose upload failed, keep their current state.
                _uiState.update { state ->
                    val newUiAttachments = state.attachments.map { item ->
                        val newItem = uiAttachments.find { it.localUri.toString() == item.localUri.toString() }
                        newItem ?: item
                    }
                    val originalUris = state.attachments.map { it.localUri.toString() }.toSet()
                    // New Uris are appended in upload order only when they succeeded; failed new
                    // Uris are not added at all.
                    val extraAttachments = finalUris.mapNotNull { originalUri ->
                        if (originalUri.toString() in originalUris) null
                        else uiAttachments.find { it.localUri.toString() == originalUri.toString() }
                    }
                    // error is cleared even when some uploads failed, since those failures are
                    // reported by the toast.
                    state.copy(
                        error = null,
                        attachments = newUiAttachments + extraAttachments
                    )
                }
            } catch (e: Exception) {
                AppLogger.e("ClawChatViewModel", "批量文件上传过程中发生异常", e)
                _uiState.update { state ->
                    state.copy(error = "批量文件上传失败: ${e.message}")
                }
            } finally {
                AppLogger.d("ClawChatViewModel", "uploadFile: 批量上传流程结束")
                // finally clears the upload flag and loading dialog after success, failure and
                // cancellation alike.
                finishUploading()
            }
        }
    }

    /**
     * 上传单个文件。
     *
     * 上传期间该附件保持 UPLOADING 状态，完成后更新为 SUCCESS（带远端 url）或 FAILED；
     * 重名（HTTP 409）时提示文件已存在，其他失败时提示错误信息。
     */
    fun uploadFile(uri: Uri) {
        AppLogger.d("ClawChatViewModel", "uploadFile: 开始单个上传 uri=$uri")
        viewModelScope.launch {
            // An attachment for this Uri that already uploaded returns early without touching the
            // state.
            if (_uiState.value.attachments.any { it.localUri == uri && it.status == AttachmentStatus.SUCCESS }) {
                AppLogger.d("ClawChatViewModel", "uploadFile: 文件已存在且上传成功，无重复上传 uri=$uri")
                return@launch
            }

            // Unlike the batch upload, this path neither sets nor clears isUploading.
            val clawId = _uiState.value.selectedClawId ?: run {
                AppLogger.w("ClawChatViewModel", "uploadFile: 未找到关联的 Claw 权限，取消上传")
                _uiState.update { state ->
                    state.copy(error = "未找到关联的 Claw 权限，无法上传文件")
                }
                return@launch
            }

            // An existing attachment for the Uri is switched to UPLOADING in place, keeping its
            // position; otherwise a new one is appended, so this path keeps at most one entry per
            // Uri.
            _uiState.update { state ->
                val newAttachments = if (state.attachments.any { it.localUri == uri }) {
                    state.attachments.map {
                        if (it.localUri == uri) {
                            it.copy(status = AttachmentStatus.UPLOADING)
                        } else {
                            it
                        }
                    }
                } else {
                    state.attachments + Attachment(
                        localUri = uri,
                        status = AttachmentStatus.UPLOADING,
                        remoteUrl = null
                    )
                }
                state.copy(
                    attachments = newAttachments
                )
            }

            try {
                AppLogger.d("ClawChatViewModel", "uploadFile: 正在上传 uri=$uri")
                val result = ClawFileUploadEngine.uploadFile(clawId, "media", uri) { }
                when (result) {
                    is Result2.Success -> {
                        AppLogger.d("ClawChatViewModel", "uploadFile: 上传成功 uri=$uri, url=${result.data}")
                        // Results are matched by Uri equality; if the attachment was removed in
                        // the meantime, nothing is added back.
                        _uiState.update { state ->
                            val newUiAttachments = state.attachments.map {
                                if (it.localUri == uri) {
                                    it.copy(status = AttachmentStatus.SUCCESS, remoteUrl = result.data)
                                } else {
                                    it
                                }
                            }
                            state.copy(attachments = newUiAttachments)
                        }
                    }
                    is Result2.Error -> {
                        val errorMessage = result.exception.message ?: ""
                        val code = (result.exception as? HttpException)?.code()
                        AppLogger.w("ClawChatViewModel", "uploadFile: 上传失败 uri=$uri, code=$code, msg=$errorMessage")
                        _uiState.update { state ->
                            val newUiAttachments = state.attachments.map {
                                if (it.localUri == uri) {
                                    it.copy(status = AttachmentStatus.FAILED)
                                } else {
                                    it
                                }
                            }
                            state.copy(attachments = newUiAttachments)
                        }
                        // HTTP 409 is shown as a name conflict; any other failure shows the
                        // exception message, which may be empty.
                        if (code == 409) {
                            ToastHelper.show(StringResourceIds.claw_upload_error_name_exists)
                        } else {
                            ToastHelper.show("文件上传失败: $errorMessage")
                        }
                    }
                }
            } catch (e: Exception) {
                // Unexpected exceptions mark the attachment FAILED and set the screen error,
                // unlike the Result2.Error path, which only shows a toast.
                AppLogger.e("ClawChatViewModel", "单个文件上传过程中发生异常", e)
                _uiState.update { state ->
                    state.copy(
                        error = "文件上传失败: ${e.message}",
                        attachments = state.attachments.map {
                            if (it.localUri == uri) {
                                it.copy(status = AttachmentStatus.FAILED)
                            } else {
                                it
                            }
                        }
                    )
                }
            } finally {
                AppLogger.d("ClawChatViewModel", "uploadFile: 单个上传流程结束 uri=$uri")
            }
        }
    }

    /**
     * Reads the localized rejection text, then replaces the reply of the newest AI bubble and ends
     * its streaming; reasoning, tool calls and images already shown are kept, and with no AI
     * bubble the state is unchanged.
     */
    private fun showAuditRejectedMessage() {
        val rejectedText = AppContextHolder.getApplication().getString(StringResourceIds2.error_audit_submit_illegal)
        _uiState.update { state ->
            val firstAIIndex = state.messages.indexOfFirst { it is AIUIMessage }
            if (firstAIIndex >= 0) {
                val message = state.messages[firstAIIndex] as AIUIMessage
                val replyContent = message.content.copy(replyText = rejectedText, isStreaming = false)
                val newMessages = state.messages.toMutableList().apply { set(firstAIIndex, message.copy(content = replyContent)) }
                state.copy(messages = newMessages)
            } else {
                state
            }
        }
    }
}
