/*
 * Always throws an IllegalStateException whose message is str followed by i.
 */
package unnamed;

public final class ErrorThrower {
    public static void throwIllegalState(String str, int i) {
        throw new IllegalStateException((str + i).toString());
    }
}
