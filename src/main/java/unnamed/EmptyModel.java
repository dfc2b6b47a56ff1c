/*
 * Empty abstract class: no fields, methods or constructors are declared.
 */
package unnamed;

public abstract class EmptyModel {}
