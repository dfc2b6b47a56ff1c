/*
 * Maps a triple of classes to a list, guarded by a lock on the map, and keeps one spare lookup key
 * so a lookup need not allocate a key.
 */
package unnamed;

import androidx.collection.ArrayMap;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class ClassTripleCache {
    public final AtomicReference<MultiClassKey> spareKey = new AtomicReference<>();
    public final ArrayMap<MultiClassKey, List> pool = new ArrayMap<>();
    public List get(Class<?> cls, Class<?> cls2,Class<?> cls3) {
        // Taking the spare with getAndSet(null) gives this call sole use of it; a concurrent call
        // finds null and allocates its own key.
        MultiClassKey andSet = this.spareKey.getAndSet(null);
        if (andSet == null) {
            andSet = new MultiClassKey(cls,cls2,cls3);
        } else {
            andSet.set(cls, cls2,cls3);
        }
        List orDefault;
        synchronized (this.pool) {
            orDefault = this.pool.get(andSet);
        }
        this.spareKey.set(andSet);
        return orDefault;
    }
    public void put(Class<?> cls, Class<?> cls2,Class<?> cls3, List list) {
        synchronized (this.pool) {
            // Stores a fresh key, because a stored key must not change after insertion and the
            // spare is rewritten on every get.
            this.pool.put(new MultiClassKey(cls,cls2,cls3), list);
        }
    }
}
