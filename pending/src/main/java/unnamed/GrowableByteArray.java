/*
 * Collects bytes in an array that grows on demand, with count marking how many leading bytes are
 * written.
 */
package unnamed;

import java.util.Arrays;

public final class GrowableByteArray extends AbstractByteBuffer {

    public byte[] bytes;
    public int count;

    /**
     * The whole given array counts as written, then the buffer is grown to hold at least 10 bytes.
     */
    public GrowableByteArray(byte[] bytes) {
        this.bytes = bytes;
        this.count = bytes.length;
        ensureCapacity(10);
    }

    public final void writeByte(byte b) {
        ensureCapacityDefault$default(this, 0, 1, null);
        byte[] buffer = this.bytes;
        int size = size();
        this.count = size + 1;
        buffer[size] = b;
    }

    @Override
    public byte[] toByteArray() {
        // Copies only the first count bytes, leaving out spare capacity.
        return Arrays.copyOf(this.bytes, size());
    }

    @Override
    public int size() {
        return this.count;
    }

    @Override
    public void ensureCapacity(int minCapacity) {
        byte[] current = this.bytes;
        if (current.length < minCapacity) {
            this.bytes = Arrays.copyOf(current, RangeUtils.max(minCapacity, current.length * 2));
        }
    }
}
