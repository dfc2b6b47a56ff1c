/*
 * A growable buffer of shorts. add appends after the current size, ensureCapacity grows the
 * storage, and toShortArray and build copy out only the first size elements.
 */
package unnamed;

import java.util.Arrays;

public final class ShortList extends AbstractByteBuffer {
    public short[] data;
    public int size;

    @Override
    public Object build() {
        return ShortArrayCollection.boxStorage(toShortArray());
    }

    @Override
    public void ensureCapacity(int i) {
        if (ShortArrayCollection.storageSize(this.data) < i) {
            short[] sArr = this.data;
            // Growth is at least double: capacity 10 needing 11 grows to 20, so repeated adds stay
            // amortised.
            this.data = ShortArrayCollection.storageOf(Arrays.copyOf(sArr, RangeUtils.coerceAtLeast(i, ShortArrayCollection.storageSize(sArr) * 2)));
        }
    }

    @Override
    public int getPosition() {
        return this.size;
    }

    public final void add(short s) {
        // Room for one more element is ensured before writing at index size.
        AbstractByteBuffer.ensureCapacityDefault(this, 0, 1, null);
        short[] sArr = this.data;
        int position = getPosition();
        this.size = position + 1;
        ShortArrayCollection.setAt(sArr, position, s);
    }

    public short[] toShortArray() {
        return ShortArrayCollection.storageOf(Arrays.copyOf(this.data, getPosition()));
    }

    /**
     * Every slot of the given array counts as an element. An empty array gives size 0 and then
     * grows to 10 slots.
     */
    public ShortList(short[] data) {
        this.data = data;
        this.size = ShortArrayCollection.storageSize(data);
        ensureCapacity(10);
    }
}
