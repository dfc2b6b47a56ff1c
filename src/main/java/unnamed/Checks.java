/*
 * Throws an IllegalStateException whose message joins the text, line number and object.
 */
package unnamed;

public final class Checks {
    public static void throwIllegalState(String text, int line, Object t) {
        throw new IllegalStateException(new StringBuilder(text).append(line).append(t).toString().toString());

    }
}
