package unnamed

/** 消息分享多选状态 */
data class ShareUiState(
    val isEnabled: Boolean = false,
    val selectedIds: Set<String> = emptySet(),
    val isLoading: Boolean = false,
) {
    /** 会话页读取的名称 */
    val isShareMode: Boolean get() = isEnabled
    val selectedMessageIds: Set<String> get() = selectedIds
    val isSharing: Boolean get() = isLoading
}

/** 会话页的分享状态即 [ShareUiState] */
typealias ClawShareUiState = ShareUiState
