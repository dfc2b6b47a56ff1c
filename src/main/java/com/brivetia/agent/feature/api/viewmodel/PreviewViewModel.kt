/*
 * Requests a download URL for one file of a task and publishes the progress as ApiResult. The
 * state moves from Empty to Loading, then to Success with the URL or to Error with a message and a
 * code.
 */
package com.brivetia.agent.feature.api.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivetia.agent.feature.api.repository.ClawRepository
import com.brivetia.base.core.network.Result2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import retrofit2.HttpException

/**
 * 预览页 ViewModel — 获取文件下载链接
 */
class PreviewViewModel : ViewModel() {

    private val _uiState = MutableStateFlow<ApiResult>(ApiResult.Empty.instance)
    val uiState: StateFlow<ApiResult> = _uiState

    fun loadDownloadUrl(taskId: Long, filePath: String) {
        // Invalid input returns early without changing state, so the UI keeps whatever state it
        // already showed.
        if (taskId <= 0L || filePath.isEmpty()) return
        viewModelScope.launch {
            // Each valid call resets the state to Loading and starts its own coroutine.
            // Overlapping calls both write, and the one that finishes last decides the state.
            _uiState.value = ApiResult.Loading.instance
            when (val result = ClawRepository.getDownloadUrl(taskId, filePath)) {
                is Result2.Success -> _uiState.value = ApiResult.Success(result.data.downloadUrl)
                is Result2.Error -> {
                    // Only an HttpException supplies a status code and message. Any other failure
                    // reports code -1 with the fallback text, and that exception's own message is
                    // discarded.
                    val httpException = result.exception as? HttpException
                    val code = httpException?.code() ?: -1
                    val message = httpException?.message ?: "获取链接失败"
                    _uiState.value = ApiResult.Error(message, code)
                }
            }
        }
    }
}
