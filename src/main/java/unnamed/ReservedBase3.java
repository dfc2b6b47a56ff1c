/*
 * An empty abstract class with no members: it can be subclassed but never instantiated directly.
 */
package unnamed;

public abstract class ReservedBase3 {}
