package unnamed

/** Fails loudly with the given message (an IllegalStateException). */
object CoroutineErrors {
    @JvmStatic fun fail(msg: String): Nothing = throw IllegalStateException(msg)
}
