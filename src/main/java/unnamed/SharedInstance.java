/*
 * Creates one instance eagerly when the class loads and exposes it as INSTANCE; nothing else is
 * declared.
 */
package unnamed;

public final class SharedInstance {
    public static final SharedInstance INSTANCE = new SharedInstance();
}
