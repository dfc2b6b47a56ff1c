/*
 * Declares an abstract type with no members, state or behaviour.
 */
package unnamed;

public abstract class EmptyType {}
