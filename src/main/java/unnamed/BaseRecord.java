/*
 * Empty abstract base class with no members to inherit.
 */
package unnamed;

public abstract class BaseRecord {


}
