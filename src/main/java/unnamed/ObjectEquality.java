/*
 * Static helpers for null-aware equality, int ordering, and the errors thrown for a null value or
 * an unset lateinit property; equals and equal just call areEqual.
 */
package unnamed;

import kotlin.UninitializedPropertyAccessException;

/** Null-safe equality and the throws that compiled Kotlin code relies on. */
public final class ObjectEquality {
    private ObjectEquality() {
    }

    public static boolean areEqual(Object first, Object second) {
        // Two nulls are equal, and a null never equals a non-null; otherwise the first argument's
        // equals decides.
        return first == null ? second == null : first.equals(second);
    }

    public static boolean equals(Object first, Object second) {
        return areEqual(first, second);
    }

    public static boolean equal(Object first, Object second) {
        return areEqual(first, second);
    }

    public static int compare(int first, int second) {
        return Integer.compare(first, second);
    }

    public static void throwNpe() {
        throw new NullPointerException();
    }

    public static void throwUninitialized(String propertyName) {
        throw new UninitializedPropertyAccessException("lateinit property " + propertyName + " has not been initialized");
    }
}
