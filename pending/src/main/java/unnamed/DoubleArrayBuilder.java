/*
 * Growable buffer of doubles in which count marks the filled slots. The constructor takes the
 * given array as full contents, add writes one value after a capacity call on the base class, and
 * toArray copies out only the first count values.
 */
package unnamed;

import java.util.Arrays;

public final class DoubleArrayBuilder extends GrowableBase {
    public double[] data;
    public int count;

    public DoubleArrayBuilder(double[] dArr) {
        super();
        dArr.getClass();
        this.data = dArr;
        // Every slot of the given array counts as filled, so the next add writes just past its old
        // end.
        this.count = dArr.length;
        ensureCapacity(10);
    }

    @Override // unnamed.GrowableBase
    public double[] toArray() {
        return Arrays.copyOf(this.data, size());
    }

    @Override // unnamed.GrowableBase
    public void ensureCapacity(int i) {
        double[] dArr = this.data;
        if (dArr.length < i) {
            // Reallocates only when the array is too short, keeping existing values in order.
            this.data = Arrays.copyOf(dArr, RangeUtils.max(i, dArr.length * 2));
        }
    }

    @Override // unnamed.GrowableBase
    public int size() {
        return this.count;
    }

    public final void add(double d) {
        GrowableBase.ensureCapacity(this, 0, 1, null);
        double[] dArr = this.data;
        int iSize = size();
        this.count = iSize + 1;
        dArr[iSize] = d;
    }
}
