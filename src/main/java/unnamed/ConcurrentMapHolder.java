/*
 * Holds one ConcurrentHashMap, reachable directly and through a static accessor returning the same
 * map.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class ConcurrentMapHolder {
    public final ConcurrentHashMap map = new ConcurrentHashMap();

    public static final ConcurrentHashMap access$getMap$p(ConcurrentMapHolder holder) {
        return holder.map;
    }
}
