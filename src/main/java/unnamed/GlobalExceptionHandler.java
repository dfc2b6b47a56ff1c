/*
 * Coroutine exception handler that writes uncaught coroutine exceptions to the Android error log.
 * The log tag is the level number turned into text. The fold, get, minusKey and plus methods
 * delegate to the library defaults, so the handler acts as a single-element coroutine context
 * keyed by CoroutineExceptionHandler.Key. Adding it to a context therefore replaces any handler
 * already there under that key. Only level is read when logging.
 */
package unnamed;

import android.util.Log;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class GlobalExceptionHandler implements CoroutineExceptionHandler {
    public final int level;
    public final String name;
    public final boolean enabled;

    public GlobalExceptionHandler(int level, String name, boolean enabled){
        this.level = level;
        this.name = name;
        this.enabled = enabled;
    }

    @Override
    public Object fold(Object initial, Function2 operation) {
        return CoroutineExceptionHandler.DefaultImpls.fold(this, initial, operation);
    }

    @Override
    public CoroutineContext.Element get(CoroutineContext.Key key) {
        return CoroutineExceptionHandler.DefaultImpls.get(this, key);
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        // With level 6 the tag is the string "6". The banner lines before and after the trace keep
        // it easy to spot in the log.
        Log.e(String.valueOf(level), "---------------------------------------");
        Log.e(String.valueOf(level), "----------------异常警告----------------");
        // stackTraceToString includes the message, frames and cause chain, all in one log call.
        Log.e(String.valueOf(level),
                "GlobalCoroutineExceptionHandler:" + kotlin.ExceptionsKt.stackTraceToString(exception)
        );
        Log.e(String.valueOf(level), "^^^^^^^^^^^^^^^^异常警告^^^^^^^^^^^^^^^^");
    }

    @Override
    public CoroutineContext.Key getKey() {
        return CoroutineExceptionHandler.Key;
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key key) {
        return CoroutineExceptionHandler.DefaultImpls.minusKey(this, key);
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return CoroutineExceptionHandler.DefaultImpls.plus(this, context);
    }
}
