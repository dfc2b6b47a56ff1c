/*
 * Declares an abstract subclass of StringUtils that adds no members of its own.
 */
package unnamed;

public abstract class ReservedTypeF extends StringUtils {
}
