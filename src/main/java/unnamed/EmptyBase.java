/*
 * Abstract base class with no members, adding no state or behavior.
 */
package unnamed;

public abstract class EmptyBase {
}
