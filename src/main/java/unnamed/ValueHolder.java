/*
 * Wraps a single primitive value in one of eight value-equality holder classes under a common
 * base. Each holder keeps its value in a public final field, and its equals, hashCode and toString
 * depend only on that value and its type. Two holders of different subclasses never compare equal,
 * even when their numbers match. Subclasses call super(null), which picks the marker constructor,
 * and that constructor chains to the no-arg one. The Companion declares no members beyond its
 * constructors.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ValueHolder {
    public static final Companion Companion = new Companion(null);

    public static final class BooleanHolder extends ValueHolder {
        public final boolean value;

        public BooleanHolder(boolean z) {
            // Passing null picks the DefaultConstructorMarker overload, since it is the only
            // one-argument base constructor.
            super(null);
            this.value = z;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // No null check is needed here, because instanceof is false for null.
            return (obj instanceof BooleanHolder) && this.value == ((BooleanHolder) obj).value;
        }

        @Override
        public int hashCode() {
            // Returns 1 for true. The later branch runs only when the value is false, so it yields
            // 0.
            boolean z = this.value;
            if (z) {
                return 1;
            }
            return z ? 1 : 0;
        }

        @Override
        public String toString() {
            return "BooleanHolder(value=" + this.value + ")";
        }
    }

    public static final class ByteHolder extends ValueHolder {
        public final byte value;

        public ByteHolder(byte b) {
            super(null);
            this.value = b;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return (obj instanceof ByteHolder) && this.value == ((ByteHolder) obj).value;
        }

        @Override
        public int hashCode() {
            // The byte is sign-extended, so a value of -1 hashes to -1.
            return this.value;
        }

        @Override
        public String toString() {
            // Prints the number, so (byte) -5 shows as "ByteHolder(value=-5)".
            return "ByteHolder(value=" + ((int) this.value) + ")";
        }
    }

    public static final class CharHolder extends ValueHolder {
        public final char value;

        public CharHolder(char c) {
            super(null);
            this.value = c;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return (obj instanceof CharHolder) && this.value == ((CharHolder) obj).value;
        }

        @Override
        public int hashCode() {
            // Uses the UTF-16 code unit, so 'A' hashes to 65.
            return this.value;
        }

        @Override
        public String toString() {
            // Prints the character itself, not its code.
            return "CharHolder(value=" + this.value + ")";
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public static final class DoubleHolder extends ValueHolder {
        public final double value;

        public DoubleHolder(double d) {
            super(null);
            this.value = d;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
            // This keeps equals consistent with the bit-based hashCode.
            return (obj instanceof DoubleHolder) && Double.compare(this.value, ((DoubleHolder) obj).value) == 0;
        }

        @Override
        public int hashCode() {
            long bits = Double.doubleToLongBits(this.value);
            // XORs the high and low 32 bits of the IEEE bit pattern, matching what Double.hashCode
            // computes.
            return (int) (bits ^ (bits >>> 32));
        }

        @Override
        public String toString() {
            return "DoubleHolder(value=" + this.value + ")";
        }
    }

    public static final class FloatHolder extends ValueHolder {
        public final float value;

        public FloatHolder(float f) {
            super(null);
            this.value = f;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // Float.compare is used for the same NaN and signed-zero reasons as in DoubleHolder.
            return (obj instanceof FloatHolder) && Float.compare(this.value, ((FloatHolder) obj).value) == 0;
        }

        @Override
        public int hashCode() {
            // floatToIntBits maps every NaN to one canonical pattern, so all NaN holders hash
            // alike, matching equals.
            return Float.floatToIntBits(this.value);
        }

        @Override
        public String toString() {
            return "FloatHolder(value=" + this.value + ")";
        }
    }

    public static final class IntHolder extends ValueHolder {
        public final int value;

        public IntHolder(int i) {
            super(null);
            this.value = i;
        }

        /**
         * Only IntHolder, LongHolder and ReferenceHolder provide a getter; the other holders
         * expose just the field.
         */
        public final int getValue() {
            return this.value;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return (obj instanceof IntHolder) && this.value == ((IntHolder) obj).value;
        }

        @Override
        public int hashCode() {
            return this.value;
        }

        @Override
        public String toString() {
            return "IntHolder(value=" + this.value + ")";
        }
    }

    public static final class LongHolder extends ValueHolder {
        public final long value;

        public LongHolder(long j) {
            super(null);
            this.value = j;
        }

        public final long getValue() {
            return this.value;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return (obj instanceof LongHolder) && this.value == ((LongHolder) obj).value;
        }

        @Override
        public int hashCode() {
            // Folds the two halves, so 1L << 32 gives 1 ^ 0 = 1, the same hash as the value 1.
            return (int) (this.value ^ (this.value >>> 32));
        }

        @Override
        public String toString() {
            return "LongHolder(value=" + this.value + ")";
        }
    }

    /**
     * Stores a long, not an object, and compares and hashes it exactly like LongHolder. The two
     * still never equal each other, because of the instanceof check.
     */
    public static final class ReferenceHolder extends ValueHolder {
        public final long value;

        public ReferenceHolder(long j) {
            super(null);
            this.value = j;
        }

        public final long getValue() {
            return this.value;
        }

        /**
         * True only when the stored long is exactly 0.
         */
        public final boolean isZero() {
            return this.value == 0;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return (obj instanceof ReferenceHolder) && this.value == ((ReferenceHolder) obj).value;
        }

        @Override
        public int hashCode() {
            return (int) (this.value ^ (this.value >>> 32));
        }

        @Override
        public String toString() {
            return "ReferenceHolder(value=" + this.value + ")";
        }
    }

    public static final class ShortHolder extends ValueHolder {
        public final short value;

        public ShortHolder(short s) {
            super(null);
            this.value = s;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return (obj instanceof ShortHolder) && this.value == ((ShortHolder) obj).value;
        }

        @Override
        public int hashCode() {
            // The short is sign-extended, so (short) -2 hashes to -2.
            return this.value;
        }

        @Override
        public String toString() {
            return "ShortHolder(value=" + ((int) this.value) + ")";
        }
    }

    public ValueHolder() {
    }

    /**
     * Exists only to be selected by the subclasses' super(null), and does nothing beyond the
     * no-arg constructor.
     */
    public ValueHolder(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
