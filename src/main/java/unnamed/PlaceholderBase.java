/*
 * Abstract base type with no members; subclasses inherit nothing beyond Object.
 */
package unnamed;

public abstract class PlaceholderBase {
}
