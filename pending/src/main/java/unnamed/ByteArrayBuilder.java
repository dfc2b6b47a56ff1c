/*
 * Growable byte buffer in which count marks how many bytes are written. append writes at that
 * index, and toByteArray copies exactly count bytes out. The given array's contents count as
 * already written.
 */
package unnamed;

import java.util.Arrays;

public final class ByteArrayBuilder extends AbstractByteBuffer {
    public byte[] buffer;
    public int count;

    public ByteArrayBuilder(byte[] bArr) {
        super();
        this.buffer = bArr;
        this.count = ByteArrayCollection.lengthOf(bArr);
        // An empty array grows to a capacity of 10, while an array of 10 or more bytes is left as
        // it is.
        ensureCapacity(10);
    }

    public final void append(byte b) {
        AbstractByteBuffer.ensureCapacityDefault(this, 0, 1, null);
        byte[] bArr = this.buffer;
        int size = size();
        this.count = size + 1;
        ByteArrayCollection.setByteAt(bArr, size, b);
    }

    @Override
    public void ensureCapacity(int i) {
        if (ByteArrayCollection.lengthOf(this.buffer) < i) {
            byte[] bArr = this.buffer;
            // Growth is to at least double the length: length 10 needing 11 becomes 20, while a
            // request above double is used exactly.
            this.buffer = ByteArrayCollection.requireStorage(
                    Arrays.copyOf(bArr, RangeUtils.coerceAtLeast(i, ByteArrayCollection.lengthOf(bArr) * 2)));
        }
    }

    @Override
    public int size() {
        return this.count;
    }

    public byte[] toByteArray() {
        return ByteArrayCollection.requireStorage(Arrays.copyOf(this.buffer, size()));
    }

    @Override
    public Object build() {
        return ByteArrayCollection.wrap(toByteArray());
    }

    public ByteArrayBuilder(byte[] bArr, BaseMarkerB baseMarkerB) {
        this(bArr);
    }
}
