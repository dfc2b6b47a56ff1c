/*
 * Holds one static method that always throws an IllegalStateException with no message.
 */
package unnamed;

public final class IllegalStateThrower {

    public static void throwIllegalState() {
        throw new IllegalStateException();
    }
}
