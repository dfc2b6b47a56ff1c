/*
 * Implements IRLog so that every single-tag overload ends in the four-argument log method, the
 * only place that writes anything. The level shorthands pass fixed numeric levels, the format
 * variants render their text with String.format first, and the no-throwable variants pass a null
 * throwable. Output is gated by the shared debugOutput flag, false by default, so nothing is
 * written until a caller sets it. The array-tag overloads have empty bodies and drop every call.
 */
package com.tencent.rdelivery.reshub.util

import android.util.Log
import com.tencent.raft.standard.log.IRLog

// Levels: 0 verbose, 1 debug, 2 info, 3 warn, 4 error. Only error-level messages reach logcat.
class RLogImpl : IRLog {

    companion object {

        @JvmStatic
        var debugOutput = false
    }

    override fun d(tag: String?, message: String?) {
        log(tag, 1, message)
    }

    override fun i(tag: String?, message: String?) {
        log(tag, 2, message)
    }

    override fun w(tag: String?, message: String?) {
        log(tag, 3, message)
    }

    override fun e(tag: String?, message: String?) {
        log(tag, 4, message)
    }

    override fun v(tag: String?, message: String?) {
        log(tag, 0, message)
    }

    override fun d(tag: String?, format: String?, vararg params: Any) {
        log(tag, 1, format, *params)
    }

    override fun i(tag: String?, format: String?, vararg params: Any) {
        log(tag, 2, format, *params)
    }

    override fun w(tag: String?, format: String?, vararg params: Any) {
        log(tag, 3, format, *params)
    }

    override fun e(tag: String?, format: String?, vararg params: Any) {
        log(tag, 4, format, *params)
    }

    override fun v(tag: String?, format: String?, vararg params: Any) {
        log(tag, 0, format, *params)
    }

    override fun isColorLevel(): Boolean {
        return false
    }

    override fun flushLog() {
    }

    override fun log(tag: String?, level: Int, format: String?, vararg params: Any) {
        // The flag is checked before formatting, so disabled logging skips the String.format cost.
        if (debugOutput && format != null) {
            // A bad pattern or mismatched arguments, such as "%d" with a String param, is caught
            // by runCatching and becomes an empty message instead of throwing.
            log(tag, level, kotlin.runCatching {
                String.format(format, *params)
            }.getOrNull() ?: "")
        }
    }

    override fun log(tag: String?, level: Int, message: String?) {
        log(tag, level, message, null)
    }

    override fun log(tag: String?, level: Int, message: String?, e: Throwable?) {
        // A null message is dropped even at error level; the throwable alone is never logged.
        if (debugOutput && message != null) {
            if (e == null) {
                if (level == 4) {
                    Log.e(tag, message)
                }
            } else {
                if (level == 4) {
                    Log.e(tag, message, e)
                }
            }
        }
    }

    override fun d(tag: String?, message: String?, e: Throwable?) {
        log(tag, 1, message, e)
    }

    override fun i(tag: String?, message: String?, e: Throwable?) {
        log(tag, 2, message, e)
    }

    override fun w(tag: String?, message: String?, e: Throwable?) {
        log(tag, 3, message, e)
    }

    override fun e(tag: String?, message: String?, e: Throwable?) {
        log(tag, 4, message, e)
    }

    override fun v(tag: String?, message: String?, e: Throwable?) {
        log(tag, 0, message, e)
    }

    override fun d(tag: Array<String>?, message: String?, e: Throwable?) {
    }

    override fun i(tag: Array<String>?, message: String?, e: Throwable?) {
    }

    override fun w(tag: Array<String>?, message: String?, e: Throwable?) {
    }

    override fun e(tag: Array<String>?, message: String?, e: Throwable?) {
    }

    override fun v(tag: Array<String>?, message: String?, e: Throwable?) {
    }

    override fun log(tag: Array<String>?, level: Int, message: String?, e: Throwable?) {
    }

}
