/*
 * Helpers for random ints: range checks with error messages, bit tricks, and picking a value from
 * a closed ByteRange.
 */
package unnamed;

import kotlin.random.Random;

public abstract class RandomRanges {
    public static final void checkRangeBounds(int from, int until) {
        if (until > from) {
            return;
        }
        ArgumentErrors.fail(boundsErrorMessage(from, until));
    }

    public static final String boundsErrorMessage(Object from, Object until) {
        from.getClass();
        until.getClass();
        return "Random range is empty: [" + from + ", " + until + ").";
    }

    public static final int fastLog2(int value) {
        // Index of the highest set bit: 8 gives 3, and 0 gives -1.
        return 31 - Integer.numberOfLeadingZeros(value);
    }

    public static final int takeUpperBits(int value, int bitCount) {
        // Keeps the top bitCount bits; the mask is zero when bitCount is 0, where a shift by 32
        // would otherwise leave value unchanged.
        return ((-bitCount) >> 31) & (value >>> (32 - bitCount));
    }

    public static final int nextInt(Random random, ByteRange range) {
        random.getClass();
        range.getClass();
        if (range.isEmpty()) {
            ArgumentFailures.failWith("Cannot get random in empty range: ", (Object) range);
            return 0;
        }
        // getLast() + 1 would overflow at MAX_VALUE, so that case shifts the range down by one and
        // adds one back; a full int range uses nextInt().
        if (range.getLast() < Integer.MAX_VALUE) {
            return random.nextInt(range.getFirst(), range.getLast() + 1);
        }
        if (range.getFirst() <= Integer.MIN_VALUE) {
            return random.nextInt();
        }
        return random.nextInt(range.getFirst() - 1, range.getLast()) + 1;
    }
}
