/*
 * ViewModel base that wraps an optional SavedStateHandle for key-value state and offers helpers
 * that start coroutines in viewModelScope, so they are cancelled when the ViewModel is cleared.
 * Each helper passes the scope and block to launchCoroutine. launchDefault, launchIO and
 * launchMain also add a dispatcher from DispatcherHolder and an exception handler to the context.
 */
package com.brivetia.base.core.ui.base

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import unnamed.DispatcherHolder
import unnamed.launchCoroutine

open class BaseFrameViewModel(private val state: SavedStateHandle? = null) : ViewModel() {

    /**
     * Returns null when no handle was supplied or the key is absent; T is not checked here, so a
     * wrong type fails only where the value is used.
     */
    fun <T> getState(key: String) :T? {
        return state?.get(key)
    }

    /**
     * Does nothing when the ViewModel was built without a handle.
     */
    fun saveState(key: String, navState: Any?) {
        state?.set(key, navState)
    }


    /**
     * 在主线程执行
     */
    open fun launch(block: suspend CoroutineScope.() -> Unit): Job {
        // No dispatcher or handler is passed, so where the block runs is left to launchCoroutine's
        // defaults.
        return launchCoroutine(viewModelScope, block = block)
    }

    /**
     * 在CPU 密集型 执行， CPU计算密集型任务调度器
     */
    open fun launchDefault(
        exceptionHandler: CoroutineExceptionHandler = object :
            AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {

            // The default handler only prints the stack trace; pass another handler to react to
            // failures.
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                exception.printStackTrace()
            }

        },
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        // The dispatcher and the handler are joined with + into a single context for
        // launchCoroutine.
        return launchCoroutine(
            viewModelScope,
            DispatcherHolder.defaultDispatcher() + exceptionHandler,
            block = block
        )
    }


    /**
     * 在IO 执行， IO任务调度器
     */
    open fun launchIO(
        exceptionHandler: CoroutineExceptionHandler = object :
            AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {

            override fun handleException(context: CoroutineContext, exception: Throwable) {
                exception.printStackTrace()
            }

        },
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        // Same shape as launchDefault, but it uses the IO dispatcher for blocking work.
        return launchCoroutine(
            viewModelScope,
            DispatcherHolder.ioDispatcher() + exceptionHandler,
            block = block
        )
    }

    /**
     * 在主线程执行
     */
    open fun launchMain(
        exceptionHandler: CoroutineExceptionHandler = object :
            AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {

            override fun handleException(context: CoroutineContext, exception: Throwable) {
                exception.printStackTrace()
            }

        },
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        // Same shape again, but it uses the main dispatcher together with a handler, unlike
        // launch.
        return launchCoroutine(
            viewModelScope,
            DispatcherHolder.mainDispatcher() + exceptionHandler,
            block = block
        )
    }




}
