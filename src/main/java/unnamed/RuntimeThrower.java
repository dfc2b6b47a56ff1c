package unnamed;

/**
 * Wraps any throwable in an unchecked RuntimeException and always throws it.
 */
public final class RuntimeThrower {

    // 抛出
    public static void rethrow(Throwable throwable) {
        throw new RuntimeException(throwable);
    }
}
