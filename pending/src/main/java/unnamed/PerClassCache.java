/*
 * ClassValue that lazily gives each class its own fresh CachedClassInfo.
 */
package unnamed;

public final class PerClassCache extends ClassValue {

    @Override
    public CachedClassInfo computeValue(Class clazz) {
        clazz.getClass();
        return new CachedClassInfo();
    }
}
