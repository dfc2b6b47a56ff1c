/*
 * Growable int list whose public data array holds the elements and whose count marks how many
 * leading slots are in use. The constructor adopts the given array, add reserves space through
 * GrowableBase.ensureRoom before writing at index count, and toArray copies only the used prefix.
 */
package unnamed;

import java.util.Arrays;

public final class IntList extends GrowableBase {
    public int[] data;
    public int count;

    public IntList(int[] array) {
        data = array;
        count = array.length;
        // Reserves at least ten slots, even when the adopted array is shorter.
        ensureCapacity(10);
    }

    @Override
    public final int[] toArray() {
        return Arrays.copyOf(this.data, this.size());
    }

    @Override
    public void ensureCapacity(int i) {
        int[] oldData = this.data;
        if (oldData.length < i) {
            this.data = Arrays.copyOf(oldData, RangeUtils.max(i, oldData.length * 2));
        }

    }

    @Override
    public int size() {
        return this.count;
    }

    public final void add(int value) {
        // make room for one more element before writing it
        GrowableBase.ensureRoom(this, 0, 1, null);
        int[] data = this.data;
        int index = this.size();
        this.count = index + 1;
        data[index] = value;
    }
}
