package unnamed

/** Plain log lines under the app's default tag (AppLogger). */
object Logger {
    fun log(msg: String) = AppLogger.log(msg)
    fun d(tag: String, msg: String) = AppLogger.d(tag, msg)
    fun i(tag: String, msg: String) = AppLogger.i(tag, msg)
    fun e(tag: String, msg: String) = AppLogger.e(tag, msg)
}
