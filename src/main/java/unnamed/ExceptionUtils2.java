/*
 * Throws IllegalArgumentException whose message is str followed by i, and never returns normally.
 */
package unnamed;

public final class ExceptionUtils2 {
    public static void throwIllegalArgument(String str, int i) {
        throw new IllegalArgumentException(new StringBuilder(str).append(i).toString());
    }
}
