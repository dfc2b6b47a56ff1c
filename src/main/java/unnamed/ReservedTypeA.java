/*
 * Declares an empty abstract class with no members or explicit supertype.
 */
package unnamed;

public abstract class ReservedTypeA {
}
