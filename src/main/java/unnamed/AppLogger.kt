package unnamed

import android.util.Log

/**
 * The app's logger: every level goes to android.util.Log under the caller's tag. Callers use
 * several names for the same levels (d/logDebug, i/info/log, w/warn/logWarning, e/error/logError).
 */
object AppLogger {
    private const val DEFAULT_TAG = "App"

    @JvmStatic fun v(tag: String, msg: String) { Log.v(tag, msg) }
    @JvmStatic fun d(tag: String, msg: String) { Log.d(tag, msg) }
    @JvmStatic fun i(tag: String, msg: String) { Log.i(tag, msg) }
    @JvmStatic @JvmOverloads fun w(tag: String, msg: String, t: Throwable? = null) { Log.w(tag, msg, t) }
    @JvmStatic @JvmOverloads fun e(tag: String, msg: String, t: Throwable? = null) { Log.e(tag, msg, t) }

    @JvmStatic fun logDebug(tag: String, msg: String) = d(tag, msg)
    @JvmStatic fun info(tag: String, msg: String) = i(tag, msg)
    @JvmStatic fun log(tag: String, msg: String) = i(tag, msg)
    @JvmStatic fun log(msg: String) = i(DEFAULT_TAG, msg)
    @JvmStatic @JvmOverloads fun warn(tag: String, msg: String, t: Throwable? = null) = w(tag, msg, t)
    @JvmStatic @JvmOverloads fun logWarning(tag: String, msg: String, t: Throwable? = null) = w(tag, msg, t)
    @JvmStatic @JvmOverloads fun error(tag: String, msg: String, t: Throwable? = null) = e(tag, msg, t)
    @JvmStatic @JvmOverloads fun logError(tag: String, msg: String, t: Throwable? = null) = e(tag, msg, t)

    /**
     * Upload of the last [seconds] of logs for [userId] (settings, tap on the version). The upload
     * goes through the diagnostics SDK (com/tencent/tddiag), which is not built yet: until it is,
     * the request is only logged.
     */
    @JvmStatic fun uploadLog(userId: String, seconds: Long) = w(DEFAULT_TAG, "log upload for $userId (${seconds}s) not joined yet: tddiag not built")
}
