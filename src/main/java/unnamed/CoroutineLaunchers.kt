/*
 * The JvmName makes these top-level functions callable from Java as static methods of
 * CoroutineLaunchers.
 */
@file:JvmName("CoroutineLaunchers")

package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Thin forwarding wrappers around the coroutine builders, adding no behaviour of their own. */
fun launchCoroutine(
    scope: CoroutineScope,
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit,
): Job = scope.launch(context, block = block)

/**
 * This extension compiles to a static method with the same JVM signature as the scope-first
 * function above, so it needs its own name.
 */
@JvmName("launchCoroutineOn")
fun CoroutineScope.launchCoroutine(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit,
): Job = launch(context, block = block)

suspend fun <T> withContextSuspend(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
    withContext(context, block)
