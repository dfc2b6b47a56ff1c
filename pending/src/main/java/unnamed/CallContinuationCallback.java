/*
 * Connects an OkHttp call's asynchronous callbacks to a suspended coroutine: onResponse resumes
 * the continuation with the response, onFailure resumes it with the IOException as a failure, and
 * invoking the object as a function with a cause cancels the underlying call.
 */
package unnamed;

import kotlin.Unit;

import java.io.IOException;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CancellableContinuation;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class CallContinuationCallback implements Callback, Function1 {

    public final Call call;

    public final CancellableContinuation continuation;

    public CallContinuationCallback(Call call, CancellableContinuation continuation) {
        this.call = call;
        this.continuation = continuation;
    }

    public void onCancellation(Throwable cause) {
        try {
            // Any exception from cancel is dropped so the cancellation handler itself never
            // throws.
            this.call.cancel();
        } catch (Throwable th) {
        }
    }

    @Override
    public Object invoke(Object obj) {
        onCancellation((Throwable) obj);
        return Unit.INSTANCE;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A failure from a cancelled call is not reported, leaving the continuation to its own
        // cancellation.
        if (call.isCanceled()) {
            return;
        }
        Continuation target = this.continuation;
        Result.Companion companion = Result.Companion;
        target.resumeWith(Result.〇Ooo(kotlin.ResultKt.createFailure(e)));
    }

    @Override
    public void onResponse(Call call, Response response) {
        this.continuation.resumeWith(Result.〇Ooo(response));
    }
}
