/*
 * Holds the state of one work's detail screen and runs its load and delete requests on
 * viewModelScope. loadDetail writes loading, data and error into a single StateFlow that the
 * screen observes. deleteCreation never touches that state and reports back only through its
 * callbacks.
 */
package com.brivetia.agent.feature.api.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivetia.agent.feature.api.repository.WorksRepository
import com.brivetia.base.core.network.Result2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import unnamed.WorksDetailUiState

class WorksDetailViewModel : ViewModel() {

    private val _uiState = MutableStateFlow(WorksDetailUiState(null, false, null))
    val uiState: StateFlow<WorksDetailUiState> = _uiState.asStateFlow()

    fun loadDetail(id: String) {
        // An empty id starts no request, so the state stays as it was.
        if (id.isEmpty()) return
        viewModelScope.launch {
            // Keeps any earlier detail visible while loading and clears the old error.
            _uiState.value = _uiState.value.copy(_uiState.value.detail, true, null)
            when (val result = WorksRepository.getCreationDetail(id)) {
                is Result2.Success -> {
                    // Passes the current error through, which step 22 already cleared.
                    _uiState.value = _uiState.value.copy(result.data, false, _uiState.value.error)
                }
                is Result2.Error -> {
                    // Keeps the previous detail and falls back to the fixed text when the
                    // exception has no message.
                    _uiState.value = _uiState.value.copy(_uiState.value.detail, false, result.exception.message ?: "加载失败")
                }
            }
        }
    }

    fun deleteCreation(
        id: String,
        onSuccess: () -> Unit,
        onError: (code: Int, message: String) -> Unit,
    ) {
        viewModelScope.launch {
            when (val result = WorksRepository.deleteCreation(id)) {
                is Result2.Success -> {
                    onSuccess()
                }
                is Result2.Error -> {
                    // Every failure reports code -1, whatever the repository returned.
                    onError(-1, result.exception.message ?: "删除失败")
                }
            }
        }
    }
}
