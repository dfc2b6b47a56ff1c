/*
 * Runs API calls so that every failure comes back as a Result2.Error holding the ResponseException
 * that ErrorMapper produces, while a Success passes through unchanged. apiCallWithResponse first
 * converts the ApiResponse envelope with toResponse.
 */
package com.brivetia.agent.feature.api.exception

import com.brivetia.agent.feature.model.ResponseException
import com.brivetia.base.core.network.Result2
import com.brivetia.base.core.network.safeApiCall
import com.brivetia.base.core.network.safeApiCallWithResponse
import unnamed.ApiResponse
import unnamed.ErrorMapper

fun Exception.toResponseException(): ResponseException {
    return ErrorMapper.map(this)
}

/**
 * Performs the same ErrorMapper mapping as toResponseException, under another name.
 */
fun Exception.toResponseError(): ResponseException {
    return ErrorMapper.map(this)
}

suspend fun <T> apiCall(block: suspend () -> T): Result2<T> {
    return safeApiCall(block).mapFailure { it.toResponseException() }

}

suspend fun <T> apiCallWithResponse(block: suspend () -> ApiResponse<T>): Result2<T> {
    return safeApiCallWithResponse { block().toResponse() }.mapFailure { it.toResponseError() }

}

fun <T> Result2<T>.mapFailure(
    transform: (Exception) -> Exception
) = when (this) {
    is Result2.Success ->  this

    is Result2.Error -> Result2.Error(transform(exception))
}
