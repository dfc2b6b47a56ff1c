package unnamed

/** Fails loudly with the given message (an IllegalStateException). */
object CoroutineErrors {
    @JvmStatic fun fail(msg: String): Nothing = throw IllegalStateException(msg)

    /** Reports a misuse without failing: logged as an error, the caller goes on. */
    @JvmStatic fun err(msg: String) { AppLogger.e("CoroutineErrors", msg, IllegalStateException(msg)) }
}
