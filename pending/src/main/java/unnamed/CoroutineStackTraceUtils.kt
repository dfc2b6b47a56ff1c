package unnamed

internal object CoroutineStackTraceUtils {
  val stackTraceElement: StackTraceElement = StackTraceProvider().stackTraceElement

  /**
   * Falls back to a literal if reflection throws.
   */
  val recoveryClassName = runCatching {
    CoroutineStackTraceUtils::class.java.canonicalName
  }.getOrElse { "kotlinx.coroutines.internal.StackTraceRecoveryKt" }

  // BaseContinuationImpl is internal to the stdlib, so it is looked up by name
  val baseContinuationClassName = runCatching {
    // forName throws if the class is absent, and the same literal is used, so the value never
    // differs.
    Class.forName("kotlin.coroutines.jvm.internal.BaseContinuationImpl").canonicalName
  }.getOrElse { "kotlin.coroutines.jvm.internal.BaseContinuationImpl" }

  // Returns the exception unchanged
  fun unwrap(e: Throwable): Throwable = e
}
