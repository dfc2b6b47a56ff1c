/*
 * Exception carrying a response code, optional message and reason, and a network-error flag; the
 * message and throwable are passed to Exception.
 */
package com.brivetia.agent.feature.model

data class ResponseException(
    val code: Int = -1,
    val msg: String? = "",
    val reason: String? = "",
    val isNetworkError: Boolean = false,
    private val throwable: Throwable? = null
) : Exception(msg, throwable) {
    override fun toString(): String {
        return "ResponseException(code=$code, msg=$msg, reason=$reason, isNetworkError=$isNetworkError, throwable=$throwable)"
    }
}
