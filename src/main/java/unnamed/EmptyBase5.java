/*
 * Declares an abstract class with no members, so it adds no state or behaviour.
 */
package unnamed;

public abstract class EmptyBase5 {}
