package unnamed;

/**
 * Each call returns a new ThreadLocal, so callers never share one.
 */
public abstract class ThreadLocalFactory {
    // The factory argument is not used; the returned ThreadLocal starts empty.
    public static final ThreadLocal newThreadLocal(ValueProvider factory) {
        return new ThreadLocal<>();
    }
}
