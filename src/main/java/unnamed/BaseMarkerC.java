/*
 * Abstract class with an empty body, so only subclasses can be instantiated.
 */
package unnamed;

public abstract class BaseMarkerC {
}
