package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 创建可并发访问的 [Map] 实例。
 * Creates instances of [Map] that can be accessed concurrently.
 *
 */
public abstract class ConcurrentMaps {
    /**
     * size is only the initial capacity. A negative size throws IllegalArgumentException.
     */
    public static final Map newConcurrentMap(int size) {
        return new ConcurrentHashMap(size);
    }
}
