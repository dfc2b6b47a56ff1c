/*
 * Replay screen state. `items` and `errorMessage` return `messages` and `error` unchanged, so both
 * names always agree.
 */
package unnamed

import com.brivetia.agent.feature.model.ChatUIMessage

/** 案例回放状态 */
data class CaseReplayUiState(
    val isLoading: Boolean = false,
    val messages: List<ChatUIMessage> = emptyList(),
    val error: String? = null,
) {
    /** 回放页读取的名称 */
    val items: List<ChatUIMessage> get() = messages
    val errorMessage: String? get() = error
}
