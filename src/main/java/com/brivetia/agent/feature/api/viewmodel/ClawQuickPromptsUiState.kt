package com.brivetia.agent.feature.api.viewmodel

import com.brivetia.agent.feature.model.ClawQuickPrompt

/** 快捷提示状态 */
data class ClawQuickPromptsUiState(
    val isLoading: Boolean = true,
    val prompts: List<ClawQuickPrompt> = emptyList(),
    val error: String? = null,
)
