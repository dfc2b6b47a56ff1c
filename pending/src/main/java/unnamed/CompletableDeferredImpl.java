/*
 * Implements a completable deferred value on top of JobSupport, tied to a parent job at
 * construction. Each Deferred operation delegates to an inherited JobSupport method and returns
 * its result.
 */
package unnamed;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobSupport;

public final class CompletableDeferredImpl extends JobSupport implements CompletableDeferred {
    public CompletableDeferredImpl(Job parent) {
        // Passing true to the JobSupport constructor creates the job already active.
        super(true);
        // Links this job to the parent before any completion can happen.
        this.initParentJob(parent);
    }

    @Override
    public boolean complete(Object value) {
        return this.〇o〇0〇8(value);
    }

    @Override
    public Object await(Continuation $completion) {
        Object result = this.O〇oO($completion);
        CoroutineMarkers.coroutineSuspended();
        return result;
    }

    @Override
    public Object getCompleted() {
        return this.〇〇O8〇0〇();
    }

    @Override
    public boolean O〇80808() {
        return true;
    }
}
