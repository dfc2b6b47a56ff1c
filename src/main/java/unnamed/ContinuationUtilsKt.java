/*
 * Helpers on a coroutine Continuation: passThroughContinuation returns its argument unchanged, and
 * neither check method has any effect when called.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public abstract class ContinuationUtilsKt {
    public static final Continuation passThroughContinuation(Continuation $this$passThroughContinuation) {
        return $this$passThroughContinuation;
    }

    // Intentionally a no-op hook.
    public static final void checkCompleted(Continuation $this$checkCompleted) {
    }

    // Intentionally a no-op hook.
    public static final void checkSuspended(Continuation $this$checkSuspended) {
    }
}
