/*
 * Abstract class with no members, usable only as a base type, never instantiated directly.
 */
package unnamed;

public abstract class EmptyBase7 {}
