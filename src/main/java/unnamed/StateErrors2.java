/*
 * Throws IllegalStateException whose message joins str, i, obj and obj2 with no separator, e.g.
 * ("a", 1, "b", null) gives "a1bnull".
 */
package unnamed;

public final class StateErrors2 {
    public static void throwIllegalState(String str, int i, Object obj, Object obj2) {
        throw new IllegalStateException(new StringBuilder(str).append(i).append(obj).append(obj2).toString());
    }
}
