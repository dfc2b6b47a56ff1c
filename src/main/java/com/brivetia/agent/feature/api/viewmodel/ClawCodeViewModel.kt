/*
 * Sends an activation code to ClawRepository while a global loading dialog is shown. On success it
 * calls the caller's callback, and on failure it puts the error message into uiState.
 */
package com.brivetia.agent.feature.api.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivetia.agent.feature.api.repository.ClawRepository
import com.brivetia.agent.feature.common.dialog.LoadingUtils
import com.brivetia.base.core.network.Result2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.ClawCodeUiState

/**
 * ClawCode页面ViewModel
 */
class ClawCodeViewModel : ViewModel() {

    private val _uiState = MutableStateFlow(ClawCodeUiState())
    val uiState: StateFlow<ClawCodeUiState> = _uiState.asStateFlow()

    /**
     * Set before the request and cleared in both result branches, so a double tap sends only one
     * request.
     */
    private var isLoading = false

    /**
     * 清除错误状态
     */
    fun clearError() {
        // An error message stays in uiState until this is called, so the UI can clear it once it
        // has been shown.
        _uiState.update { it.copy(error = null) }
    }

    /**
     * 提交code激活
     */
    fun submitCode(code: String = "", onSuccess: () -> Unit = {}) {
        if (isLoading) return
        isLoading = true
        LoadingUtils.attachWhenReady()
        viewModelScope.launch {
            val result = ClawRepository.activateByCode(code)
            when (result) {
                is Result2.Success -> {
                    isLoading = false
                    LoadingUtils.dismissWhenReady()
                    onSuccess()
                }
                is Result2.Error -> {
                    isLoading = false
                    LoadingUtils.dismissWhenReady()
                    _uiState.update { it.copy(error = result.exception.message) }
                }
            }
        }
    }
}
