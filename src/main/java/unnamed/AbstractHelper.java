/*
 * Declares an abstract class with no fields, methods or constructors.
 */
package unnamed;

public abstract class AbstractHelper {
}
