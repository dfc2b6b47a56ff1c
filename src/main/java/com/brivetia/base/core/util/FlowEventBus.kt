package com.brivetia.base.core.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

object FlowEventBus {
    val eventFlows = ConcurrentHashMap<String, MutableSharedFlow<Any?>>()
    /**
     * With replay 0, a value posted while nobody is subscribed is dropped, not delivered later.
     */
    fun post(eventName: String, value: Any?) = getOrCreateFlow(eventName).tryEmit(value)
    internal fun getOrCreateFlow(eventName: String): MutableSharedFlow<Any?> {
        // Posting never blocks: past 64 buffered values the oldest is discarded for slow
        // collectors.
        return eventFlows[eventName] ?: MutableSharedFlow<Any?>(
            replay = 0,
            extraBufferCapacity = 64,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        ).let {
            // If another thread created the flow first, its flow is kept and returned, so all
            // callers share one.
            eventFlows.putIfAbsent(eventName, it) ?: it
        }
    }
    /** The event's flow, its values taken as [T] (the type the event's posters send). */
    @Suppress("UNCHECKED_CAST")
    fun <T> getFlow(eventName: String): Flow<T> = getOrCreateFlow(eventName) as Flow<T>
    /**
     * @param owner -> [LifecycleOwner]
     * @param state -> minimum [Lifecycle.State] in which events are collected
     * @param handler -> invoked with each event value while the lifecycle is at least [state]
     */
    fun subscribe(
        eventName: String,
        owner: LifecycleOwner,
        state: Lifecycle.State = Lifecycle.State.STARTED,
        handler: (Any?) -> Unit
    ) {
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(state) {
                getOrCreateFlow(eventName).run {
                    try {
                        collect { handler(it) }
                    } finally {
                        // Drops the flow when its last collector ends so unused event names do not
                        // accumulate.
                        if (subscriptionCount.value == 0) eventFlows.remove(eventName, this)
                    }
                }
            }
        }
    }

}
