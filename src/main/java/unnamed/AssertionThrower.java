/*
 * Its only method, fail, always throws an AssertionError carrying the argument, so it never
 * returns normally.
 */
package unnamed;

public final class AssertionThrower {

    public static void fail(Object o) {
        throw new AssertionError(o);
    }
}
