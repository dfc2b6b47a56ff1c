/*
 * Does nothing when called and has no state or side effects.
 */
package unnamed;

public abstract class NoOpHelper {
    public static void doNothing() {
    }
}
