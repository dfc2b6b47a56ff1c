/*
 * Concatenates a message and a value and throws the result as an IOException without a throws
 * clause.
 */
package unnamed;

import java.io.IOException;

public final class IoErrors {
    public static void throwIoException(String message, Object value) {
        String text = new StringBuilder(message).append(value).toString();
        // ("bad: ", 5) throws an IOException with the message "bad: 5". The declared return type
        // lets callers write throw before the call.
        throw IoErrors.<RuntimeException>sneakyThrow(new IOException(text));
    }

    // Throws the checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
