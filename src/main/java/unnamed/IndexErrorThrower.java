/*
 * Always throws an IndexOutOfBoundsException whose message joins the four arguments in order.
 */
package unnamed;

public final class IndexErrorThrower {
    public static void throwIndexOutOfBounds(String str, int i, Object obj, int i2) {
        throw new IndexOutOfBoundsException((str + i + obj + i2));
    }
}
