/*
 * Throws a FileNotFoundException built from prefix plus target's string form, with no throws
 * clause.
 */
package unnamed;

import java.io.FileNotFoundException;

public final class FileErrors {
    public static void throwFileNotFound(String prefix, Object target) {
        FileErrors.<RuntimeException>throwUnchecked(
            new FileNotFoundException(new StringBuilder(prefix).append(target).toString()));
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void throwUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the checked exception propagates unchanged.
        throw (T) thrown;
    }
}
