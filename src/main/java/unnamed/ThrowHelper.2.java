package unnamed;

public final class ThrowHelper {
    /**
     * Always throws. The message is str followed by obj's string form, and th is kept as the
     * cause.
     */
    public static void throwWithMessage(String str, Object obj, Throwable th) {
        throw new RuntimeException(new StringBuilder(str).append(obj).toString(), th);
    }
}
