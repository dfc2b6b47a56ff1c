/*
 * Forwards to the kotlinx.coroutines flow operators as plain methods for callers that use these
 * names; none adds logic, so ordering, cancellation and errors are the library's.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged

/** Flow operators under the names their callers use. */
object FlowConverters {
    suspend fun <T> collect(flow: Flow<T>, action: suspend (T) -> Unit) = flow.collect { action(it) }
    fun <T> distinctUntilChanged(flow: Flow<T>): Flow<T> = flow.distinctUntilChanged()
    @JvmStatic fun <T> asStateFlow(flow: MutableStateFlow<T>): StateFlow<T> = flow.asStateFlow()
}

/**
 * catch sees only exceptions from upstream; one thrown downstream of it still propagates.
 */
fun <T> Flow<T>.catchFlow(action: suspend FlowCollector<T>.(Throwable) -> Unit): Flow<T> = catch(action)
