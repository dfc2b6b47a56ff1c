/*
 * Semaphore built on the coroutines library's SemaphoreAndMutexImpl, passing total permits and the
 * count already acquired straight through.
 */
package unnamed;

import kotlinx.coroutines.sync.Semaphore;
import kotlinx.coroutines.sync.SemaphoreAndMutexImpl;

public final class SemaphoreImpl extends SemaphoreAndMutexImpl implements Semaphore {

    public SemaphoreImpl(int permits, int acquiredPermits) {
        super(permits, acquiredPermits);
    }
}
