/*
 * Always throws IllegalStateException, with the text followed by the number as its message.
 */
package unnamed;

public final class ErrorUtils {
    public static void fail(String str, int i) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(i);
        throw new IllegalStateException(sb.toString());
    }
}
