/*
 * Gives Java callers static entry points for job and coroutine-context operations. Each one passes
 * its arguments unchanged to one static method of JobKt__JobKt and returns that method's result.
 * The class holds no state and adds no checks of its own, so null handling, thrown exceptions and
 * return values all come from the delegate. The $default variants pass their extra int and Object
 * arguments straight through as given.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt__JobKt;

/**
 * Abstract and holding only static members, so the language forbids creating it directly and it
 * acts purely as a namespace.
 */
public abstract class JobUtils {

    public static final CompletableJob asCompletableJob(Job job) {
        return JobKt__JobKt.O8〇oO8〇88(job);
    }

    public static final void cancelChildren(Job job) {
        JobKt__JobKt.〇00oOOo(job);
    }

    public static final void cancelCoroutine(CoroutineContext coroutineContext, CancellationException cancellationException) {
        JobKt__JobKt.〇O8(coroutineContext, cancellationException);
    }

    public static void cancelCoroutine$default(CoroutineContext coroutineContext, CancellationException cancellationException, int i, Object obj) {
        JobKt__JobKt.〇oO(coroutineContext, cancellationException, i, obj);
    }

    public static final void cancelWithMessage(Job job, String message, Throwable cause) {
        JobKt__JobKt.〇o0〇o0(job, message, cause);
    }

    public static void cancelWithMessage$default(Job job, String str, Throwable th, int i, Object obj) {
        JobKt__JobKt.Oo0(job, str, th, i, obj);
    }

    public static final DisposableHandle attachChild(Job job, DisposableHandle child) {
        return JobKt__JobKt.〇o〇0O〇0O(job, child);
    }

    public static CompletableJob newCompletableJob$default(Job job, int i, Object obj) {
        return JobKt__JobKt.〇Ooo(job, i, obj);
    }

    public static final void ensureActive(CoroutineContext coroutineContext) {
        JobKt__JobKt.〇〇(coroutineContext);
    }

    public static final boolean isActive(CoroutineContext coroutineContext) {
        return JobKt__JobKt.Oo(coroutineContext);
    }

    public static final Job getJob(CoroutineContext coroutineContext) {
        return JobKt__JobKt.OO〇8(coroutineContext);
    }

    public static final DisposableHandle disposeOnCompletion(Job job, boolean invokeImmediately, CompletionNode jobNode) {
        return JobKt__JobKt.oo0〇OO〇O8(job, invokeImmediately, jobNode);
    }

    public static DisposableHandle disposeOnCompletion$default(Job job, boolean z, CompletionNode jobNode, int i, Object obj) {
        return JobKt__JobKt.O〇80Oo0O(job, z, jobNode, i, obj);
    }

    /**
     * Takes a Continuation and returns Object, the shape of a Kotlin suspend function seen from
     * Java, so a caller must treat the returned value by Kotlin's suspension convention rather
     * than as a plain result.
     */
    public static final Object join(Job job, Continuation continuation) {
        return JobKt__JobKt.〇O(job, continuation);
    }
}
