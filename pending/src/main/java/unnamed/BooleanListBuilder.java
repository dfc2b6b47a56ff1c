/*
 * Collects booleans in a growable array: add stores each value at index count and then increments
 * it, ensureCapacity enlarges the backing array when needed, and toArray returns a copy holding
 * only the first count values.
 */
package unnamed;

import java.util.Arrays;

public final class BooleanListBuilder extends AbstractByteBuffer {
    public boolean[] data;
    public int count;

    public BooleanListBuilder(boolean[] initialData) {
        super();
        this.data = initialData;
        this.count = initialData.length;
        ensureCapacity(10);
    }

    @Override
    public boolean[] toArray() {
        return Arrays.copyOf(this.data, getSize());
    }

    @Override
    public void ensureCapacity(int requiredCapacity) {
        if (this.data.length < requiredCapacity) {
            // Grows to the larger of the request and twice the current length; 10 slots needing 11
            // become 20.
            this.data = Arrays.copyOf(this.data, RangesKt.coerceAtLeast(requiredCapacity, this.data.length * 2));
        }
    }

    @Override
    public int getSize() {
        return this.count;
    }

    public final void add(boolean value) {
        AbstractByteBuffer.ensureCapacity$default(this, 0, 1, null);
        boolean[] array = this.data;
        int index = getSize();
        this.count = index + 1;
        array[index] = value;
    }
}
