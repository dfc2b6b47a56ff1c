package unnamed;

/**
 * Failures of the view-binding classes' bind methods. Each method always throws; the message
 * names the view that the layout lacks.
 */
public final class BindingErrors {
    public static void fail(String message) {
        throw new NullPointerException(message);
    }

    public static void report(String message) {
        throw new NullPointerException(message);
    }

    public static void reportMissingView(String message) {
        throw new NullPointerException(message);
    }

    public static void throwMissingView(String message) {
        throw new NullPointerException(message);
    }
}
