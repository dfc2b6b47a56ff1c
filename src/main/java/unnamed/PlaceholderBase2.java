/*
 * Declares an abstract class with no members and no explicit supertype.
 */
package unnamed;

public abstract class PlaceholderBase2 {
}
