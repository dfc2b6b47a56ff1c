/*
 * Lets a blocking thread be interrupted when a kotlinx Job is cancelled, and cleans up afterwards.
 * The thread that constructs the node is the one that gets interrupted. attachJob registers the
 * node on the job, invoke runs on cancellation and interrupts that thread, and completeAndDispose
 * ends the wait by either disposing the registration or clearing the interrupt. The three methods
 * coordinate through one int that changes only through stateUpdater's compareAndSet or set.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;

public final class BlockingCoroutine extends JobNode {
    public static final AtomicIntegerFieldUpdater stateUpdater =
        AtomicIntegerFieldUpdater.newUpdater(BlockingCoroutine.class, "_state$volatile");

    // 0 = running, 1 = completed, 2 = interrupting, 3 = interrupted
    private volatile int _state$volatile;
    public DisposableHandle disposeHandle;
    public final Thread ownerThread = Thread.currentThread();

    /**
     * Returning true asks kotlinx to run invoke as soon as the job starts cancelling, not only
     * when it completes.
     */
    @Override
    public boolean isInvokeOnCancellation() {
        return true;
    }

    @Override
    public void invoke(Throwable cause) {
        AtomicIntegerFieldUpdater updater = stateUpdater;
        int currentState;
        do {
            currentState = updater.get(this);
            // Any settled state makes cancellation a no-op, so a repeat cancellation, or one after
            // completion, interrupts nothing.
            if (currentState != 0) {
                if (currentState != 1 && currentState != 2 && currentState != 3) {
                    throwIllegalState(currentState);
                    NothingGuard.reached();
                }
                return;
            }
        } while (!stateUpdater.compareAndSet(this, currentState, 2));

        // State 2 marks an interrupt in flight; completeAndDispose spins while it sees 2, so the
        // flag is always set before that method clears it.
        this.ownerThread.interrupt();
        stateUpdater.set(this, 3);
    }

    public final Void throwIllegalState(int state) {
        throw new IllegalStateException(("Illegal state " + state).toString());
    }

    public final void attachJob(Job job) {
        this.disposeHandle = JobUtils.disposeOnCompletionDefault(job, false, this, 1, null);

        AtomicIntegerFieldUpdater updater = stateUpdater;
        int currentState;
        do {
            currentState = updater.get(this);
            // In state 0, continue jumps to the loop test, whose compareAndSet from 0 to 0
            // succeeds and ends the loop.
            if (currentState == 0) {
                continue;
            }
            if (currentState != 2 && currentState != 3) {
                throwIllegalState(currentState);
                NothingGuard.reached();
                return;
            }
            return;
        } while (!stateUpdater.compareAndSet(this, currentState, 0));
    }

    public final void completeAndDispose() {
        AtomicIntegerFieldUpdater updater = stateUpdater;
        while (true) {
            int currentState = updater.get(this);
            if (currentState != 0) {
                if (currentState != 2) {
                    if (currentState == 3) {
                        // Clears the calling thread's interrupt flag, which undoes invoke's
                        // interrupt only when this runs on ownerThread.
                        Thread.interrupted();
                        return;
                    }
                    throwIllegalState(currentState);
                    NothingGuard.reached();
                    return;
                }
                continue;
            }

            if (stateUpdater.compareAndSet(this, currentState, 1)) {
                DisposableHandle handle = this.disposeHandle;
                if (handle != null) {
                    handle.dispose();
                }
                return;
            }
        }
    }

    public static final AtomicIntegerFieldUpdater getStateUpdater() {
        return stateUpdater;
    }
}
