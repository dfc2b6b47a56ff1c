/*
 * Declares an empty abstract class that can be used only through subclasses.
 */
package unnamed;

public abstract class NoOpBase {
}
