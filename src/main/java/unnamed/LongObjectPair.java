/*
 * Immutable pair of a primitive long and an object of any type, with value equality.
 */
package unnamed;

public final class LongObjectPair<T> {
    public final long first;
    public final T second;

    public LongObjectPair(long first, T second) {
        this.first = first;
        this.second = second;
    }

    public final long getFirst() {
        return this.first;
    }

    public final T getSecond() {
        return this.second;
    }

    @Override
    public boolean equals(Object obj) {
        if (null == obj) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        // The type argument is not checked, so pairs with equal parts are equal whatever T they
        // were declared with.
        if (!(obj instanceof LongObjectPair)) {
            return false;
        }
        LongObjectPair longObjectPair = (LongObjectPair) obj;
        return (this.first == longObjectPair.first) && ObjectEquality.areEqual(this.second, longObjectPair.second);
    }

    @Override
    public int hashCode() {
        // The long is folded into an int by xor of its high and low halves; for example first 1
        // and second null give 1 * 31 + 0 = 31.
        return ((int) (this.first ^ (this.first >>> 32)) * 31) + (this.second != null ? this.second.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "LongObjectPair(first=" + this.first + ", second=" + this.second + ")";
    }


}
