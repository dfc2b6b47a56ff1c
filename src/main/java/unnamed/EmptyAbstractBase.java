/*
 * Declares an empty abstract class that holds no fields or methods.
 */
package unnamed;

public abstract class EmptyAbstractBase {
}
