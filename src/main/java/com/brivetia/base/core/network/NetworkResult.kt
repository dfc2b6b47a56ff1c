/*
 * Wraps suspend API calls into Result2. Thrown exceptions become Error, while coroutine
 * cancellation is rethrown so the caller's scope still cancels.
 */
package com.brivetia.base.core.network

import kotlin.coroutines.cancellation.CancellationException
import retrofit2.HttpException
import retrofit2.Response

suspend fun <T> safeApiCall(apiCall: suspend () -> T?): Result2<T> {
    return try {
        val response = apiCall()
        // The cast is unchecked, so a null return becomes Success(null) rather than Error.
        Result2.Success(response as T)
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        Result2.Error(exception)
    }
}

suspend fun <T> safeApiCallWithResponse(apiCall: suspend () -> Response<T>): Result2<T> {
    return try {
        val response = apiCall()
        if (response.isSuccessful) {
            val body = response.body()
            // A successful status with an empty body is reported as an HttpException, the same as
            // a failed status.
            if (body == null) Result2.Error(HttpException(response))
            else Result2.Success(body)
        } else {
            Result2.Error(HttpException(response))
        }
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        Result2.Error(exception)
    }
}
