package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Map helpers: a fresh insertion-ordered map, and a read-only view of one. */
public final class CollectionCapacity {
    private CollectionCapacity() {
    }

    public static <K, V> Map<K, V> createMap() {
        return new LinkedHashMap<>();
    }

    public static <K, V> Map<K, V> freeze(Map<K, V> map) {
        return Collections.unmodifiableMap(map);
    }
}
