/*
 * Empty abstract generic base class with type parameters X and Y.
 */
package unnamed;

public abstract class BaseMarker2<X, Y> {
}
