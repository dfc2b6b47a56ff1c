/*
 * Reuses char arrays under the object's monitor: recycle keeps an array only while the pooled
 * total length stays below JsonPoolConfig.getPoolSize(), and obtain hands back the most recently
 * recycled one or allocates a new one.
 */
package unnamed;

import kotlin.Unit;

public abstract class CharArrayPool {
    public final CharArrayDeque pool = new CharArrayDeque();
    public int pooledSize;

    public final void recycle(char[] array) {
        synchronized(this) {
            // With 100 pooled, a 50-length array and a limit of 120, the sum 150 is not below 120
            // so the array is dropped.
            if (pooledSize + array.length < JsonPoolConfig.getPoolSize()) {
                this.pooledSize += array.length;
                this.pool.addLast(array);
            }
            Unit unit = Unit.INSTANCE;
        }
    }

    public final char[] obtain(int size) {
        char[] buffer;
        synchronized(this) {
            char[] candidate = (char[]) this.pool.removeLastOrNull();
            if (candidate != null) {
                this.pooledSize -= candidate.length;
                buffer = candidate;
            } else {
                buffer = null;
            }
        }
        return buffer == null ? new char[size] : buffer;
    }
}
