package unnamed;

public final class Preconditions4 {
    /**
     * Always throws; used by the data-binding mappers for a bound view without a tag.
     */
    public static void fail(String message) {
        throw new RuntimeException(message);
    }

    public static void require(String message) {
        throw new RuntimeException(message);
    }
}
