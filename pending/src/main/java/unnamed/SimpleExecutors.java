/*
 * Supplies two shared Executor instances: mainExecutor hands each runnable to
 * NullSafeEquality.post, while directExecutor runs it at once on the calling thread; the static
 * accessors return these same instances.
 */
package unnamed;

import java.util.concurrent.Executor;

public abstract class SimpleExecutors {
    public static final Executor mainExecutor = new Executor() {
        @Override
        public void execute(Runnable runnable) {
            NullSafeEquality.post(runnable);
        }
    };
    public static final Executor directExecutor = new Executor() {
        @Override
        public void execute(Runnable runnable) {
            runnable.run();
        }
    };

    public static Executor directExecutor() {
        return directExecutor;
    }
    public static Executor mainExecutor() {
        return mainExecutor;
    }
}
