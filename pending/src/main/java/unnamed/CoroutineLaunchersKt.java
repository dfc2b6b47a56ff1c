/*
 * Gives the coroutine builders static names for the app. Each method passes its arguments
 * unchanged to CoroutineBuilder or BlockingRunner and returns that result, adding no logic of its
 * own. The $default variants pass the mask int and the trailing Object straight through, so the
 * callee decides which arguments take their defaults.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;

public abstract class CoroutineLaunchersKt {
    /**
     * Hands on the caller's Continuation, so this must be called from suspending code. Its result
     * is whatever CoroutineBuilder.withContext returns.
     */
    public static final Object withContextSuspend(CoroutineContext coroutineContext, Function2 function2, Continuation continuation) {
        return CoroutineBuilder.withContext(coroutineContext, function2, continuation);
    }

    /**
     * Takes no Continuation, so ordinary code can call it. It returns whatever
     * BlockingRunner.runBlocking returns.
     */
    public static final Object runBlockingCoroutine(CoroutineContext coroutineContext, Function2 function2) {
        return BlockingRunner.runBlocking(coroutineContext, function2);
    }

    public static Object runBlockingCoroutine$default(CoroutineContext coroutineContext, Function2 function2, int i, Object obj) {
        return BlockingRunner.runBlocking$default(coroutineContext, function2, i, obj);
    }

    /**
     * Returns the Job from CoroutineBuilder.launch, which callers can use to cancel or join the
     * launched work.
     */
    public static final Job launchCoroutine(CoroutineScope coroutineScope, CoroutineContext coroutineContext, CoroutineStart coroutineStart, Function2 function2) {
        return CoroutineBuilder.launch(coroutineScope, coroutineContext, coroutineStart, function2);
    }

    public static Job launchCoroutine$default(CoroutineScope coroutineScope, CoroutineContext coroutineContext, CoroutineStart coroutineStart, Function2 function2, int i, Object obj) {
        return CoroutineBuilder.launch$default(coroutineScope, coroutineContext, coroutineStart, function2, i, obj);
    }

    /**
     * Returns a Deferred, whose result callers read with await.
     */
    public static final Deferred asyncCoroutine(CoroutineScope coroutineScope, CoroutineContext coroutineContext, CoroutineStart coroutineStart, Function2 function2) {
        return CoroutineBuilder.async(coroutineScope, coroutineContext, coroutineStart, function2);
    }

    public static Deferred asyncCoroutine$default(CoroutineScope coroutineScope, CoroutineContext coroutineContext, CoroutineStart coroutineStart, Function2 function2, int i, Object obj) {
        return CoroutineBuilder.async$default(coroutineScope, coroutineContext, coroutineStart, function2, i, obj);
    }
}
