/*
 * Turns a suspend block into a single-value Flow whose block runs on DispatcherHolder's dispatcher
 * when collected.
 */
package com.brivetia.base.core.network

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import unnamed.DispatcherHolder

fun <T> request(block: suspend FlowCollector<T>.() -> T): Flow<T> {
    return flow {
        emit(block())
    }.flowOn(
        DispatcherHolder.dispatcher()
    )
}
