/*
 * Runs one log cleanup and passes any Exception to FileLogger.logException so it does not escape
 * run; Errors still propagate.
 */
package unnamed;

public class SafeRunnable implements Runnable {
    public final LogCleaner worker;
    public SafeRunnable(LogCleaner worker) {
        this.worker = worker;
    }

    @Override
    public void run() {
        try {
            LogCleaner.triggerCleanup(worker);
        } catch (Exception e) {
            FileLogger.logException(e);
        }
    }
}
