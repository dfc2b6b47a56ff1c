package com.brivetia.base.core.util.extension

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import unnamed.DispatcherHolder
import unnamed.GlobalExceptionHandler
import unnamed.launchCoroutine
import unnamed.withContextSuspend

/**
 * 在 viewLifecycleOwner 的 lifecycleScope 中以 IO 调度器启动协程
 * 视图不存在等异常会被忽略
 * @param name 协程名称
 * @param block 协程执行块
 */
fun Fragment.viewLifecycleOwnerIO(
    level: Int = -1,
    name: String = "",
    enabled: Boolean = false,
    block: suspend CoroutineScope.() -> Unit
) {
    // viewLifecycleOwner throws when the fragment has no view, before onCreateView or after
    // onDestroyView; any exception from the launch is dropped here, so the block simply never
    // runs.
    try {
        viewLifecycleOwner.lifecycleScope.launchCoroutine(
            DispatcherHolder.io() + GlobalExceptionHandler(level, name, enabled),
            block
        )
    } catch (e: Exception) {
    }
}

/**
 * 在 viewLifecycleOwner 的 lifecycleScope 中启动协程
 * 视图不存在等异常时返回 null
 * @param name 协程名称
 * @param block 协程执行块
 */
fun Fragment.viewLifecycleOwnerLaunch(
    level: Int = -1,
    name: String = "",
    enabled: Boolean = false,
    block: suspend CoroutineScope.() -> Unit
): Job? {
    return try {
        viewLifecycleOwner.lifecycleScope.launchCoroutine(
            DispatcherHolder.default() + GlobalExceptionHandler(level, name, enabled),
            block
        )
    } catch (e: Exception) {
        // Null means no coroutine was started, so there is no Job to cancel or join.
        null
    }
}

/**
 * 在 Main 线程中执行协程
 * @param name 协程名称
 * @param block 协程执行块
 */
suspend fun Fragment.withContextMain(
    level: Int = -1,
    name: String = "",
    enabled: Boolean = false,
    block: suspend CoroutineScope.() -> Unit
) {
    // Failures in the block are not caught here; they go to the suspending caller.
    withContextSuspend(DispatcherHolder.main() + GlobalExceptionHandler(level, name, enabled), block)
}
