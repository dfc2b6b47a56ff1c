/*
 * Wraps a data LiveData with a second UnPeekLiveData that holds UI state, so callers can report
 * loading, error or success, and one observe call routes each to a callback. Every writer checks
 * AppExecutor.isMainThread, assigning the value directly on the main thread and using postValue
 * elsewhere. Construction starts the state at Idle.
 */
package com.brivetia.base.core.util.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import unnamed.AppExecutor

/**
 *  视图状态监听
 * */
class StateUnPeekLiveData<T> : UnPeekLiveData<T>() {

    /**
     * Carries only UiState; payload values flow through the superclass itself.
     */
    private val state = UnPeekLiveData<UiState>()

    sealed class UiState {
        data object Loading : UiState()
        data object Idle : UiState()
        data class Error(val errorResponse: ErrorResponse) : UiState()
        data object Success : UiState()
    }

    data class ErrorResponse(var code: Int, var msg: String, var data: Any?)

    //  设置初始化状态
    init {
        clearState()
    }

    fun postLoading() {
        if (AppExecutor.isMainThread()) {
            state.value = UiState.Loading
        } else {
            state.postValue(UiState.Loading)
        }
    }

    /**
     * With no arguments this reports code -1, an empty msg and null data.
     */
    fun postError(code: Int = -1, msg: String = "", data: Any? = null) {
        val error = ErrorResponse(code, msg, data)
        val uiState = UiState.Error(error)
        if (AppExecutor.isMainThread()) {
            state.value = uiState
        } else {
            state.postValue(uiState)
        }
    }

    fun postError(error: ErrorResponse) {
        val uiState = UiState.Error(error)
        if (AppExecutor.isMainThread()) {
            state.value = uiState
        } else {
            state.postValue(uiState)
        }
    }

    fun postSuccess(value: T) {
        if (AppExecutor.isMainThread()) {
            super.setValue(value)
            state.value = UiState.Success
        } else {
            // Both values are queued, so observers may receive them after this method returns.
            super.postValue(value)
            state.postValue(UiState.Success)
        }
    }

    fun clearState() {
        if (AppExecutor.isMainThread()) {
            state.value = UiState.Idle
        } else {
            state.postValue(UiState.Idle)
        }
    }

    fun observe(
        owner: LifecycleOwner,
        onLoading: (() -> Unit) = {},
        onSuccess: Observer<in T>,
        onError: (StateUnPeekLiveData.ErrorResponse.() -> Unit) = {}
    ) {
        // Only Loading and Error reach callbacks; Idle and Success are ignored here.
        state.observe(owner) {
            if (it is UiState.Loading) {
                onLoading.invoke()
            } else if (it is UiState.Error) {
                onError.invoke(it.errorResponse)
            }
        }
        // 数据到达后先重置状态，再回调成功
        super.observe(owner) {
            // Runs on each payload delivery, so state returns to Idle even if no Loading was
            // posted.
            clearState()
            onSuccess.onChanged(it)
        }
    }
}
