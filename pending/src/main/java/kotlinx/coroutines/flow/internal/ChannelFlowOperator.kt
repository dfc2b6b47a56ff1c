/*
 * Wraps an upstream flow as a ChannelFlow whose subclasses supply the per-collector work in
 * `O〇〇〇o`. When `〇o〇0O〇0O` equals Channel.OPTIONAL_CHANNEL, collect tries to skip the channel. If
 * the context from newCoroutineContext equals the caller's, it calls `O〇〇〇o` directly. If only the
 * interceptor matches, it runs undispatched in the new context. Otherwise super.collect takes
 * over, and the producer side feeds `O〇〇〇o` a SendingCollector built on the producer scope.
 */
package kotlinx.coroutines.flow.internal

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.SendingCollector
import unnamed.newCoroutineContext
import unnamed.withContextUndispatched
import unnamed.withUndispatchedContextCollector

abstract class ChannelFlowOperator<S, T>(
    @JvmField val `〇00oOOo`: Flow<S>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {
    abstract suspend fun `O〇〇〇o`(collector: FlowCollector<T>)

    // Collects in newContext, which shares the caller's dispatcher, without dispatching
    suspend fun collectWithContextUndispatched(collector: FlowCollector<T>, newContext: CoroutineContext) {
        val originalContextCollector = collector.withUndispatchedContextCollector(coroutineContext)
        return withContextUndispatched(newContext, originalContextCollector, block = { `O〇〇〇o`(it) })
    }

    override suspend fun collect(collector: FlowCollector<T>) {
        if (`〇o〇0O〇0O` == Channel.OPTIONAL_CHANNEL) {
            val collectContext = coroutineContext
            val newContext = collectContext.newCoroutineContext(`〇O`)
            if (newContext == collectContext) {
                return `O〇〇〇o`(collector)
            }
            // With the same interceptor no thread switch is needed, so only the other context
            // elements change.
            if (newContext[ContinuationInterceptor] == collectContext[ContinuationInterceptor]) {
                return collectWithContextUndispatched(collector, newContext)
            }
        }

        return super.collect(collector)
    }

    override suspend fun `〇o〇0O〇0O`(scope: ProducerScope<T>) =
            `O〇〇〇o`(SendingCollector(scope))

    override fun toString(): String = "${`〇00oOOo`} -> ${super.toString()}"
}
