/*
 * Suspends the calling coroutine until an OkHttp Call completes. One CallContinuationCallback is
 * both the enqueue callback and the cancellation handler. The returned value is either the
 * suspension marker or a result that was already available.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt__IntrinsicsJvmKt;

import kotlinx.coroutines.CancellableContinuationImpl;

import okhttp3.Call;

public abstract class CallAwaitKt {
   public static final Object await(Call call, Continuation continuation) {
      // Mode 1 makes the continuation cancellable, and intercepting it makes it resume through the
      // caller's dispatcher.
      CancellableContinuationImpl cancellable = new CancellableContinuationImpl(IntrinsicsKt__IntrinsicsJvmKt.intercepted(continuation), 1);
      cancellable.initCancellability();
      CallContinuationCallback callback = new CallContinuationCallback(call, cancellable);
      call.enqueue(callback);
      cancellable.invokeOnCancellation(callback);
      Object result = cancellable.getResult();
      if (result == CoroutineMarkers.suspended()) {
         ContinuationUtilsKt.checkCompleted(continuation);
      }

      return result;
   }
}
