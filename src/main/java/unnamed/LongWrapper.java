/*
 * Wraps a single long and routes equals, hashCode, toString and ordering through static helpers on
 * the raw long, so wrapped and raw values give matching results. toString prints base 10, and
 * equality holds only against another LongWrapper holding the same value.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Boxed form of a long value, printed and compared through Long.
 */
public final class LongWrapper implements Comparable<LongWrapper> {
    /**
     * Companion has no fields or behaviour; DEFAULT is the instance created here.
     */
    public static final Companion DEFAULT = new Companion(null);

    public final long value;

    public LongWrapper(long v) { value = v; }

    public static final LongWrapper of(long l) {
        return new LongWrapper(l);
    }

    public static String toString(long l) {
        return Long.toString(l, 10);
    }

    public static int hashCode(long l) {
        return Long.hashCode(l);
    }

    public static final boolean equalLongs(long a, long b) { return a == b; }

    public static long toPrimitive(long l) {
        return l;
    }

    public static boolean equals(long l, Object o) {
        // Any object that is not a LongWrapper, including a Long or null, gives false.
        return !(o instanceof LongWrapper) ? false : l == ((LongWrapper) o).longValue();
    }

    @Override public int compareTo(LongWrapper other) {
        // Long.compare avoids the overflow that subtraction would hit, for example when
        // Long.MIN_VALUE is compared with 1.
        return Long.compare(longValue(), other.longValue());
    }

    @Override public boolean equals(Object o) { return LongWrapper.equals(value, o); }
    @Override public int hashCode() { return LongWrapper.hashCode(value); }
    public final long longValue() { return value; }
    @Override public String toString() { return LongWrapper.toString(value); }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            // Ignores the marker and delegates to the no-argument constructor.
            this();
        }

        public Companion() {}
    }
}
