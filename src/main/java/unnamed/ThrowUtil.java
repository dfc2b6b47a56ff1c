package unnamed;

import java.io.IOException;

public final class ThrowUtil {

    /**
     * Throws an {@link IOException} whose message joins both values, without declaring it.
     */
    public static final void throwIOException(Object first, Object second) {
        try {
            throw new IOException((new StringBuilder()).append(first).append(second).toString());
        } catch (Throwable e) {
            // The IOException is caught here and thrown on through rethrow without being wrapped.
            // This method never returns normally.
            throw rethrow(e);
        }
    }

    // Rethrows a checked exception without the compiler requiring a throws clause.
    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
        // The cast to T is unchecked and erased, so it never throws ClassCastException. The
        // original exception propagates as is.
        throw (T) e;
    }
}
