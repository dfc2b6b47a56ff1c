/*
 * Routes SDK log messages to an optional LoggerAdapter. Errors fall back to Android Log when no
 * adapter is set, info messages are dropped in that case, and debug messages are always discarded.
 */
package com.tencent.tddiag.util

import android.util.Log

import com.tencent.tddiag.protocol.LoggerAdapter

internal object LogUtil {

    private var loggerAdapter: LoggerAdapter? = null

    fun setLoggerAdapter(value: LoggerAdapter?) {
        loggerAdapter = value
    }

    fun d(tag: String, msg: String) {
        // debug messages are not printed
    }

    fun e(tag: String, msg: String, tr: Throwable) {
        loggerAdapter?.printDiagnoseLog(tag, msg, tr) ?: Log.e(tag, msg, tr)
    }

    fun i(tag: String, msg: String) {
        loggerAdapter?.printDiagnoseLog(tag, msg, null)
    }

}
