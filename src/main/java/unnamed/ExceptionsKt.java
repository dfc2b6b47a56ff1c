/*
 * Throws Kotlin's TypeCastException using the given class name as its message.
 */
package unnamed;

import kotlin.TypeCastException;

public final class ExceptionsKt {
    public static void throwTypeCast(String className) {
        throw new TypeCastException(className);
    }
}
