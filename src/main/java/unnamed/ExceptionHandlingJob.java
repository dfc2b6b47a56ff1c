/*
 * A coroutine that, when it fails, passes the exception to the handler in its own context through
 * handleCoroutineException and returns true to report it handled.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

public class ExceptionHandlingJob extends AbstractCoroutine {
    public ExceptionHandlingJob(CoroutineContext parentJob, boolean shouldRecover) {
        super(parentJob, true, shouldRecover);
    }

    @Override
    public boolean handleJobException(Throwable e) {
        CoroutineExceptionHandlerKt.handleCoroutineException(getContext(), e);
        return true;
    }
}
