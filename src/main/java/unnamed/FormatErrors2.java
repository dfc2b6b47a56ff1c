/*
 * Never returns normally; it throws, normally an IllegalStateException carrying the
 * String.format(str, objArr) result.
 */
package unnamed;

public final class FormatErrors2 {
    public static void throwFormatted(String str, Object[] objArr) {
        throw new IllegalStateException(String.format(str, objArr));
    }
}
