/*
 * Static factories that wrap a double, int, float or long array in its matching list wrapper,
 * passing the given array straight to that wrapper's constructor.
 */
package unnamed;

public abstract class PrimitiveArrayViews {
    public static final DoubleArrayList asDoubleList(double[] javaObject) {
        return new DoubleArrayWrapper(javaObject);
    }

    public static final IntArrayList asIntList(int[] javaObject) {
        return new IntArrayWrapper(javaObject);
    }

    public static final FloatArrayList asFloatList(float[] javaObject) {
        return new FloatArrayWrapper(javaObject);
    }

    public static final LongArrayList asLongList(long[] javaObject) {
        return new LongArrayWrapper(javaObject);
    }
}
