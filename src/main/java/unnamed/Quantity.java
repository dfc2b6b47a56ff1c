/*
 * Abstract base for typed long quantities. Each nested final subclass stores one immutable long
 * and returns it from getValue, so callers can read the number the same way while the subclass
 * type tells which kind of value it is. Some subclasses also carry extra fields: Counter and Tick
 * an int count, Clock2, Stamp, Position and Offset2 a major and minor pair, and Span an end value.
 * Only Clock2 and Offset2 give major a getter; the other extra fields are read as public finals.
 * No constructor checks its arguments, so negative or reversed values pass through unchanged.
 */
package unnamed;

public abstract class Quantity {

    /**
     * The base declares no field; each subclass returns its own stored value.
     */
    public abstract long getValue();

    /**
     * Stores the number exactly as given, with no conversion to any other unit.
     */
    public static final class Nanos extends Quantity {
        public final long value;

        public Nanos(long value) {
            this.value = value;
        }

        @Override
        public long getValue() {
            return this.value;
        }
    }

    /**
     * getValue returns the raw number, and nothing here scales between Millis, Nanos and Seconds.
     */
    public static final class Millis extends Quantity {
        public final long value;

        public Millis(long value) {
            this.value = value;
        }

        @Override
        public long getValue() {
            return this.value;
        }
    }

    public static final class Seconds extends Quantity {
        public final long value;

        public Seconds(long value) {
            this.value = value;
        }

        @Override
        public long getValue() {
            return this.value;
        }
    }

    public static final class Counter extends Quantity {
        public final long value;
        /**
         * Second number stored beside value, with no relation between the two enforced.
         */
        public final int count;

        public Counter(long value, int count) {
            this.value = value;
            this.count = count;
        }

        @Override
        public long getValue() {
            return this.value;
        }
    }

    public static final class Size2 extends Quantity {
        public final long value;

        public Size2(long value) {
            this.value = value;
        }

        @Override
        public long getValue() {
            return this.value;
        }
    }

    public static final class Delay2 extends Quantity {
        public final long value;

        public Delay2(long value) {
            this.value = value;
        }

        @Override
        public long getValue() {
            return this.value;
        }
    }

    public static final class Clock2 extends Quantity {
        public final long value;
        /**
         * major and minor are stored unchecked; getMajor exposes the first, while minor is
         * reachable only through the field.
         */
        public final int major;
        public final int minor;

        public Clock2(long value, int major, int minor) {
            this.value = value;
            this.major = major;
            this.minor = minor;
        }

        @Override
        public long getValue() {
            return this.value;
        }

        public final int getMajor() {
            return this.major;
        }
    }

    /**
     * Same shape as Clock2, but it has no getter for major, so all three numbers are read as
     * fields.
     */
    public static final class Stamp extends Quantity {
        public final long value;
        public final int major;
        public final int minor;

        public Stamp(long value, int major, int minor) {
            this.value = value;
            this.major = major;
            this.minor = minor;
        }

        @Override
        public long getValue() {
            return this.value;
        }
    }

    public static final class Span extends Quantity {
        public final long value;
        /**
         * Stored as given; nothing requires end to be at least value, so Span(10, 5) is accepted.
         */
        public final long end;

        public Span(long value, long end) {
            this.value = value;
            this.end = end;
        }

        @Override
        public long getValue() {
            return this.value;
        }
    }

    public static final class Frames extends Quantity {
        public final long value;

        public Frames(long value) {
            this.value = value;
        }

        @Override
        public long getValue() {
            return this.value;
        }
    }

    public static final class Length extends Quantity {
        public final long value;

        public Length(long value) {
            this.value = value;
        }

        @Override
        public long getValue() {
            return this.value;
        }
    }

    public static final class Bytes extends Quantity {
        public final long value;

        public Bytes(long value) {
            this.value = value;
        }

        @Override
        public long getValue() {
            return this.value;
        }
    }

    public static final class Tick extends Quantity {
        public final long value;
        /**
         * Mirrors Counter's fields but is a distinct type, so an instanceof check tells the two
         * apart.
         */
        public final int count;

        public Tick(long value, int count) {
            this.value = value;
            this.count = count;
        }

        @Override
        public long getValue() {
            return this.value;
        }
    }

    public static final class Position extends Quantity {
        public final long value;
        /**
         * major and minor sit beside value with no range checks and no getters.
         */
        public final int major;
        public final int minor;

        public Position(long value, int major, int minor) {
            this.value = value;
            this.major = major;
            this.minor = minor;
        }

        @Override
        public long getValue() {
            return this.value;
        }
    }

    /**
     * Same fields as Clock2, including the getMajor accessor.
     */
    public static final class Offset2 extends Quantity {
        public final long value;
        public final int major;
        public final int minor;

        public Offset2(long value, int major, int minor) {
            this.value = value;
            this.major = major;
            this.minor = minor;
        }

        @Override
        public long getValue() {
            return this.value;
        }

        public final int getMajor() {
            return this.major;
        }
    }

    /**
     * Last single-value subtype; like the others, it keeps its long with no bounds check.
     */
    public static final class Period extends Quantity {
        public final long value;

        public Period(long value) {
            this.value = value;
        }

        @Override
        public long getValue() {
            return this.value;
        }
    }

}
