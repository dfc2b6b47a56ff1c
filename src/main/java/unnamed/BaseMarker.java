/*
 * Declares an empty abstract type with no members, so subclasses supply everything.
 */
package unnamed;

public abstract class BaseMarker {
}
