/*
 * Loads the quick prompt list once, when the ViewModel is created, and exposes it as a read-only
 * StateFlow. The init block starts a coroutine in viewModelScope that calls the repository. On
 * success it stores the new prompts and clears the error. On failure it keeps whatever prompts
 * were already there and records the exception message. Both branches set isLoading to false.
 */
package com.brivetia.agent.feature.api.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivetia.agent.feature.api.repository.ClawRepository
import com.brivetia.base.core.network.Result2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.brivetia.agent.feature.api.viewmodel.ClawQuickPromptsUiState

/**
 * 虾仔快捷提示 ViewModel
 */
class ClawQuickPromptsViewModel : ViewModel() {

    private val _uiState = MutableStateFlow(ClawQuickPromptsUiState())
    val uiState: StateFlow<ClawQuickPromptsUiState> = _uiState.asStateFlow()

    init {
        loadQuickPrompts()
    }

    private fun loadQuickPrompts() {
        viewModelScope.launch {
            // This suspends inside viewModelScope, so the request is cancelled if the ViewModel is
            // cleared before it finishes.
            val result = ClawRepository.getQuickPrompts()
            when (result) {
                is Result2.Success -> {
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            prompts = result.data.prompts,
                            error = null
                        )
                    }
                }
                is Result2.Error<*> -> {
                    // The prompts field is not touched here, so an earlier list stays visible. The
                    // error is null when the exception has no message.
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            error = result.exception.message
                        )
                    }
                }
            }
        }
    }
}
