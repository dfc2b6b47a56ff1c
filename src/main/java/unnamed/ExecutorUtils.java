/*
 * Shuts down an executor and blocks until it terminates, but leaves the shared ForkJoinPool common
 * pool alone. It waits in one-day slices. The first interrupt switches to shutdownNow and later
 * ones are ignored. The thread's interrupt flag is restored only after termination.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public abstract class ExecutorUtils {

    public static void shutdownAndAwait(final ExecutorService executor) {
        if (executor == ForkJoinPool.commonPool()) {
            return;
        }
        boolean terminated = executor.isTerminated();
        if (terminated) {
            return;
        }
        executor.shutdown();
        boolean termInt = false;
        while (!terminated) {
            try {
                terminated = executor.awaitTermination(1, TimeUnit.DAYS);
            } catch (final InterruptedException e) {
                if (!termInt) {
                    executor.shutdownNow();
                    termInt = true;
                }
            }
        }
        if (termInt) {
            Thread.currentThread().interrupt();
        }
    }
}
