/*
 * Abstract subclass of BaseBackCallbackHolder that declares no members of its own.
 */
package unnamed;

public abstract class AbstractHolder3 extends BaseBackCallbackHolder {

}
