/*
 * Immutable chat page state. `isLoading` defaults to true, so a freshly built state reads as
 * loading, while every other field starts empty, null or false.
 */
package unnamed

import com.brivetia.agent.feature.claw.model.Attachment
import com.brivetia.agent.feature.model.ChatUIMessage
import com.brivetia.agent.feature.model.Message

/** 会话页状态：messages 为 UI 消息（最新在前），chatMessages 为后端原始消息。 */
data class ClawChatUiState(
    val isLoading: Boolean = true,
    val messages: List<ChatUIMessage> = emptyList(),
    val chatMessages: List<Message> = emptyList(),
    val currentSessionId: Long? = null,
    val selectedClawId: Long? = null,
    val error: String? = null,
    val nextPageToken: String? = null,
    val attachments: List<Attachment> = emptyList(),
    val isLoadMore: Boolean = false,
    val isUploading: Boolean = false,
    val shareUiState: ShareUiState = ShareUiState(),
) {
    /** 会话页与输入区读取的名称 */
    val chatUiMessages: List<ChatUIMessage> get() = messages
    /**
     * These alias getters read the primary fields directly, so the alternate names can never
     * disagree with `messages`, `isLoading` or `isUploading`.
     */
    val isLoadingMessages: Boolean get() = isLoading
    val isUploadingAttachments: Boolean get() = isUploading
}
