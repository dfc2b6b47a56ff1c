/*
 * Builds an IOException message from str and num and rethrows the exception unchecked.
 */
package unnamed;

import java.io.IOException;

public final class ExceptionThrower {
    // Throws the checked IOException without declaring it.
    public static void throwIoException(String str, int num) {
        try {
            throw new IOException(new StringBuilder(str).append(num).toString());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * T is erased, so the cast does nothing at runtime and the original exception propagates
     * unchanged.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
