/*
 * Abstract base with no state or behavior; subclasses inherit only its no-argument constructor.
 */
package unnamed;

public abstract class EmptyBase4 {
    public EmptyBase4() {
    }
}
