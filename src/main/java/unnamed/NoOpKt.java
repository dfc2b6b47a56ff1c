/*
 * Static method with an empty body, so calling doNothing has no effect.
 */
package unnamed;

public abstract class NoOpKt {
    public static final void doNothing() {
    }
}
