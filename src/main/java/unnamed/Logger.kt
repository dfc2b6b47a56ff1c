package unnamed

/** Plain log lines under the app's default tag (AppLogger). */
object Logger {
    fun log(msg: String) = AppLogger.log(msg)
}
