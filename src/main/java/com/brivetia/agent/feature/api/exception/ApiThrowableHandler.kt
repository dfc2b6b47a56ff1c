/*
 * failure passes each throwable that catchFlow reports through ErrorMapper and then to the
 * handler. collectFlow invokes the handler for every emitted value.
 */
package com.brivetia.agent.feature.api.exception

import com.brivetia.agent.feature.model.ResponseException
import kotlinx.coroutines.flow.Flow
import unnamed.ErrorMapper
import unnamed.catchFlow

fun <T> Flow<T>.failure(
    handler: suspend (ResponseException) -> Unit
): Flow<T> {
    return catchFlow { throwable ->
        val exception = ErrorMapper.map(throwable)
        handler.invoke(exception)

    }
}

suspend fun <T> Flow<T>.collectFlow(
    handler: suspend (T) -> Unit
) {
    collect {
        handler.invoke(it)
    }
}
