/*
 * Closes a resource at the end of a block while keeping the block's own failure primary. If the
 * close fails, that error is added as suppressed to the earlier throwable, or thrown itself when
 * there was none.
 */
package unnamed;

import java.io.Closeable;

public abstract class CloseUtils {
    public static final void closeFinally(Closeable closeable, Throwable th) {
        try {
            // A null resource is a no-op.
            if (closeable != null) {
                if (th == null) {
                    closeable.close();
                    return;
                }
                try {
                    closeable.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
            }
        } catch (Throwable t) {
            // Checked errors such as IOException from close are rethrown unchanged without being
            // declared.
            throw sneakyThrow(t);
        }
    }

    /** Same as closeFinally, under the name the bridge calls. */
    public static final void closeSuppressed(Closeable closeable, Throwable th) {
        closeFinally(closeable, th);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
