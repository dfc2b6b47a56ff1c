package unnamed

/** 消息分享多选状态 */
data class ShareUiState(
    val isEnabled: Boolean = false,
    val selectedIds: Set<String> = emptySet(),
    val isLoading: Boolean = false,
)
