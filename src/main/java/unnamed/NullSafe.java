/*
 * nullOf ignores its argument and returns null for any input.
 */
package unnamed;

public abstract class NullSafe {
    public static final Object nullOf(Object custom) {
        return null;
    }
}
