/*
 * Connects cancellation handlers and continuations to one concrete class,
 * kotlinx.coroutines.u3007Ooo. disposeOnCancellation wraps a DisposableHandle in a
 * DisposableCancelHandler and registers it through invokeOnCancellation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CancelHandler;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.DisposableHandle;

public abstract class ContinuationUtils {
  public static final void disposeOnCancellation(CancellableContinuation continuation, DisposableHandle handle) {
    invokeOnCancellation(continuation, new DisposableCancelHandler(handle));
  }

  /**
   * Registration goes through the Oo〇 method of u3007Ooo; any other implementation is handed to
   * CoroutineErrors.unsupported instead, and the handler is not registered.
   */
  public static final void invokeOnCancellation(CancellableContinuation continuation, CancelHandler cancelHandler) {
    if (continuation instanceof kotlinx.coroutines.u3007Ooo) {
      ((kotlinx.coroutines.u3007Ooo) continuation).Oo〇(cancelHandler);
      return;
    }
    CoroutineErrors.unsupported("third-party implementation of CancellableContinuation is not supported");
  }

  /**
   * A continuation that is not a ReusableContinuation gets a fresh instance built with 1. A
   * reusable one gives back its claimed instance when the claim is non-null and 〇88O8008〇 returns
   * true; otherwise a fresh instance is built with 2.
   */
  public static final kotlinx.coroutines.u3007Ooo getOrCreateCancellableContinuation(Continuation continuation) {
    if (!(continuation instanceof ReusableContinuation)) {
      return new kotlinx.coroutines.u3007Ooo(continuation, 1);
    }
    // Reuse the claimed continuation only if its state could be reset
    kotlinx.coroutines.u3007Ooo reusable = ((ReusableContinuation) continuation).claimCancellableContinuation();
    if (reusable != null) {
      if (!reusable.〇88O8008〇()) {
        reusable = null;
      }
      if (reusable != null) {
        return reusable;
      }
    }
    return new kotlinx.coroutines.u3007Ooo(continuation, 2);
  }
}
