package unnamed

/** 激活码页状态 */
data class ClawCodeUiState(val error: String? = null)
