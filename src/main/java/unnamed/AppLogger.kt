package unnamed

import android.content.Context
import android.util.Log
import com.tencent.tddiag.TDDiag
import com.tencent.tddiag.TDDiagConfig
import com.tencent.tddiag.protocol.LoggerAdapter
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The app's logger: every level goes to android.util.Log under the caller's tag, and from info up
 * also to a daily file under the app's files dir (logs/app-yyyyMMdd.log), the files that
 * [uploadLog] sends. Callers use several names for the same levels (d/logDebug, i/info/log,
 * w/warn/logWarning, e/error/logError).
 */
object AppLogger {
    private const val DEFAULT_TAG = "App"

    @JvmStatic fun v(tag: String, msg: String) { Log.v(tag, msg) }
    @JvmStatic fun d(tag: String, msg: String) { Log.d(tag, msg) }
    @JvmStatic fun i(tag: String, msg: String) { Log.i(tag, msg); append('I', tag, msg, null) }
    @JvmStatic @JvmOverloads fun w(tag: String, msg: String, t: Throwable? = null) { Log.w(tag, msg, t); append('W', tag, msg, t) }
    @JvmStatic @JvmOverloads fun e(tag: String, msg: String, t: Throwable? = null) { Log.e(tag, msg, t); append('E', tag, msg, t) }

    @JvmStatic fun logDebug(tag: String, msg: String) = d(tag, msg)
    @JvmStatic fun info(tag: String, msg: String) = i(tag, msg)
    @JvmStatic fun log(tag: String, msg: String) = i(tag, msg)
    @JvmStatic fun log(msg: String) = i(DEFAULT_TAG, msg)
    @JvmStatic @JvmOverloads fun warn(tag: String, msg: String, t: Throwable? = null) = w(tag, msg, t)
    @JvmStatic @JvmOverloads fun logWarning(tag: String, msg: String, t: Throwable? = null) = w(tag, msg, t)
    @JvmStatic @JvmOverloads fun error(tag: String, msg: String, t: Throwable? = null) = e(tag, msg, t)
    @JvmStatic @JvmOverloads fun logError(tag: String, msg: String, t: Throwable? = null) = e(tag, msg, t)

    /**
     * Upload of the last [seconds] of logs for [userId] (settings, tap on the version) through the
     * diagnostics SDK (com/tencent/tddiag), whose server is the app's backend.
     */
    @JvmStatic fun uploadLog(userId: String, seconds: Long) {
        val app = AppContextHolder.context
        val env = AppConfig.baseUrl
        if (env != diagEnv) {
            TDDiag.initialize(app, TDDiagConfig.Builder().setAppId(app.packageName).setAppKey(app.packageName)
                .setLoggerAdapter(LogFiles).setEnvironment(env).build(), true)
            diagEnv = env
        }
        TDDiag.setUserId(userId)
        val now = System.currentTimeMillis() / 1000
        TDDiag.uploadLogs("user_upload", now - seconds, now)
    }

    private var diagEnv: String? = null
    private val lineTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)
    private val fileDay = SimpleDateFormat("yyyyMMdd", Locale.US)

    private fun logDir(context: Context) = File(context.filesDir, "logs")

    /** Appends one line to today's file; before the app has a context the line goes to logcat only. */
    @Synchronized private fun append(level: Char, tag: String, msg: String, t: Throwable?) {
        val context = runCatching { AppContextHolder.context }.getOrNull() ?: return
        runCatching {
            val now = Date()
            val dir = logDir(context).apply { mkdirs() }
            File(dir, "app-${fileDay.format(now)}.log").appendText(
                "${lineTime.format(now)} $level/$tag: $msg${t?.let { "\n" + Log.getStackTraceString(it) } ?: ""}\n"
            )
        }
    }

    /** The log files tddiag sends: those written to since the range's start. */
    private object LogFiles : LoggerAdapter {
        override fun getLogFiles(startTimestamp: Long, endTimestamp: Long, includeCache: Boolean): List<File>? =
            logDir(AppContextHolder.context).listFiles()?.filter { it.isFile && it.lastModified() >= startTimestamp * 1000 }

        override fun printDiagnoseLog(tag: String, msg: String, tr: Throwable?) {
            if (tr == null) Log.i(tag, msg) else Log.e(tag, msg, tr)
        }
    }
}
