package unnamed

/** 反馈页状态：输入内容、已选标签、提交中/成功、错误信息。 */
data class FeedbackUiState(
    val content: String = "",
    val selectedTags: Set<String> = emptySet(),
    val isSubmitting: Boolean = false,
    val submitSuccess: Boolean = false,
    val error: String? = null,
)
