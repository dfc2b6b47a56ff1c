/*
 * Pairs a data LiveData with a separate status LiveData holding Idle, Loading, Success or Error.
 * Each post method writes directly when called on the main thread and posts otherwise. observe
 * registers two observers: one on the status, which routes Loading and Error to callbacks, and one
 * on the data, which resets the status to Idle before passing the value on. postSuccess is the
 * only post method that writes the data as well as the status.
 */
package com.brivetia.base.core.util.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import unnamed.AppExecutor

/**
 * 状态 LiveData
 *
 */
open class StateLiveData<T> : MutableLiveData<T>() {
    /** 状态 LiveData */
    private val _state = MutableLiveData<State2>(State2.Idle)

    /** 当前状态 */
    val state: LiveData<State2>
        get() = _state

    /** 人为主动初始化状态 */
    open fun clearState() {
        if (AppExecutor.isMainThread()) {
            _state.value = State2.Idle
        } else {
            _state.postValue(State2.Idle)
        }

    }

    /** 获取当前的加载状态。 */
    fun getCurrentState(): State2 = _state.value ?: State2.Idle

    /** 判断当前状态是否为错误状态。 */
    val isError: Boolean get() = getCurrentState() is State2.Error

    /** 判断当前状态是否为加载中。 */
    val isLoading: Boolean get() = getCurrentState() is State2.Loading

    /** 判断当前状态是否为成功。 */
    val isSuccess: Boolean get() = getCurrentState() is State2.Success

    /** 观察 StateLiveData 的加载状态、成功数据和错误信息。 */
    open fun observe(
        owner: LifecycleOwner,
        onLoading: () -> Unit = ::noOpLoading,
        onSuccess: Observer<in T>,
        onError: (ErrorResponse) -> Unit = ::ignoreError
    ) {
        // A new observer at once receives the current status, so an Error that has not been
        // cleared is reported again to anyone who subscribes later.
        _state.observe(owner, {
            dispatchState(onLoading, onError, it)
        })

        // With two arguments this resolves to LiveData.observe, so it registers on this object's
        // data instead of recursing into this method.
        observe(owner, { clearAndDeliver(onSuccess, it) })

    }

    /** 主动发射对应状态 */
    open fun postError(
        code: Int = -1,
        msg: String? = "",
        data: Any? = null
    ) {
        if (AppExecutor.isMainThread()) {
            _state.value = State2.Error(ErrorResponse(code, msg, data))
        } else {
            _state.postValue(State2.Error(ErrorResponse(code, msg, data)))
        }
    }

    /** 主动发射对应状态 */
    open fun postLoading() {
        if (AppExecutor.isMainThread()) {
            _state.value = State2.Loading
        } else {
            _state.postValue(State2.Loading)
        }
    }

    /** 主动发射对应状态 */
    open fun postSuccess(value: T?) {
        // On the main thread setValue dispatches the data synchronously, so data observers run
        // before the status turns Success; off the main thread both values are queued as separate
        // posts.
        if (AppExecutor.isMainThread()) {
            super.setValue(value)
            _state.value = State2.Success
        } else {
            super.postValue(value)
            _state.postValue(State2.Success)
        }
    }

    /** 主动发射对应状态 */
    open fun postError(error: ErrorResponse) {
        if (AppExecutor.isMainThread()) {
            _state.value = State2.Error(error)
        } else {
            _state.postValue(State2.Error(error))
        }
    }


    /** 表示加载状态的密封类。 */
    sealed class State2 {
        data object Idle : State2()
        data object Loading : State2()
        data object Success : State2()
        data class Error(val errorResponse: ErrorResponse) : State2()
    }


    /** 错误响应的数据类。 */
    data class ErrorResponse(
        val code: Int,
        val msg: String?,
        val data: Any?
    ) {
        val errorMsg: String? get() = msg
        val errorCode: Any? get() = data
    }

    private companion object {
        private fun noOpLoading() = Unit

        private fun ignoreError(error: ErrorResponse) = Unit

        /**
         * Success is skipped because the value arrives through the data observer; Idle is the
         * reset state and triggers nothing.
         */
        private fun dispatchState(
            onLoading: () -> Unit,
            onError: (ErrorResponse) -> Unit,
            state: State2
        ) {
            when (state) {
                is State2.Loading -> onLoading()
                is State2.Success -> return
                is State2.Error -> onError(state.errorResponse)
                State2.Idle -> return
            }
        }

        /**
         * The status is reset before the callback, so on the main thread isSuccess is already
         * false while onSuccess runs.
         */
        private fun <T> StateLiveData<T>.clearAndDeliver(onSuccess: Observer<in T>, value: T) {
            clearState()
            onSuccess.onChanged(value)
        }
    }
}
