/*
 * Empty abstract subclass of BackCallbackBase that adds no members of its own.
 */
package unnamed;

public abstract class BaseBackCallbackHolder extends BackCallbackBase {
}
