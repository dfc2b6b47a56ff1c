/*
 * Throws KotlinNothingValueException on every call, so the method never returns.
 */
package unnamed;

import kotlin.KotlinNothingValueException;

public final class NothingThrower {
    public static void throwNothing() {
        throw new KotlinNothingValueException();
    }
}
