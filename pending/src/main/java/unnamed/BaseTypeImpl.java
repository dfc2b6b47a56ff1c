/*
 * Concrete subclass of BaseType that adds no members or behavior of its own.
 */
package unnamed;

public class BaseTypeImpl extends BaseType {}
