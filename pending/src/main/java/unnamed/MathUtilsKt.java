/*
 * Collects small, independent numeric helpers: float rounding and formatting, tolerance and range
 * tests, interpolation, negative-zero cleanup, a hex hash string, quiet closing, and a
 * proportionality test on two packed sizes. isWithinTolerance and isInRange round through
 * roundToDecimals before comparing.
 */
package unnamed;

import java.io.Closeable;

import kotlin.Pair;

public abstract class MathUtilsKt {
    /**
     * The difference is rounded before the comparison. For example, a=1.004, b=1.0 and decimals 2
     * give about 0.004, which rounds to 0.0 and passes even with tolerance 0.
     */
    public static final boolean isWithinTolerance(float a, float b, float tolerance, int decimals) {
        return roundToDecimals(Math.abs(a - b), decimals) <= tolerance;
    }

    /**
     * Rounds half up by splitting the scaled value into its integer and fractional parts. For
     * 3.14159 with 2 decimals, 314.159 becomes 314 and prints "3.14"; with 0 decimals the int form
     * "3" is printed. Negative decimals count as 0. For negative values the fraction is never 0.5
     * or more, so they are cut toward zero.
     */
    public static final String formatFloat(float value, int decimals) {
        int d2 = Math.max(decimals, 0);
        float powerOf10 = (float) Math.pow(10.0d, d2);
        float scaled = value * powerOf10;
        int integerPart = (int) scaled;
        float fractionalPart = scaled - integerPart;
        int roundedScaled = fractionalPart >= 0.5f ? integerPart + 1 : integerPart;
        float rounded = roundedScaled / powerOf10;
        return d2 > 0 ? String.valueOf(rounded) : String.valueOf((int) rounded);
    }

    /**
     * Math.rint sends ties to the even neighbour. For example, 0.125 with 2 decimals scales to
     * 12.5, rounds to 12 and returns 0.12. NaN is returned unchanged.
     */
    public static final float roundToDecimals(float value, int decimals) {
        if (Float.isNaN(value)) {
            return value;
        }
        double p = Math.pow(10.0d, decimals);
        double v = Math.rint(value * p) / p;
        return (float) v;
    }

    /**
     * A negative hash prints with a leading minus sign.
     */
    public static final String toHexHash(Object obj) {
        obj.getClass();
        String string = Integer.toString(obj.hashCode(), CharacterUtils.checkRadix(16));
        string.getClass();
        return string;
    }

    /**
     * bound1 is the inclusive lower end and bound2 the inclusive upper end, so swapped bounds
     * always give false.
     */
    public static final boolean isInRange(float value, float bound1, float bound2, Integer decimals) {
        if (decimals != null) {
            value = roundToDecimals(value, decimals.intValue());
        }
        if (decimals != null) {
            bound2 = roundToDecimals(bound2, decimals.intValue());
        }
        if (decimals != null) {
            bound1 = roundToDecimals(bound1, decimals.intValue());
        }
        return value >= bound1 && value <= bound2;
    }

    /**
     * Unchecked exceptions still propagate; only checked exceptions from closing are dropped.
     */
    public static final void closeAutoCloseableQuietly(AutoCloseable autoCloseable) {
        autoCloseable.getClass();
        try {
            CloseableHelper.close(autoCloseable);
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (Exception exception) {
        }
    }

    /**
     * Keeps the same exception policy as closeAutoCloseableQuietly, calling close() directly.
     */
    public static final void closeQuietly(Closeable closeable) {
        closeable.getClass();
        try {
            closeable.close();
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (Exception exception) {
        }
    }

    public static final float normalizeNegativeZero(float f) {
        return f == -0.0f ? 0.0f : f;
    }

    /**
     * Because -0.0f == 0.0f is true, both checks also match positive zero, so any zero component
     * is repacked. Repacking stores +0 and keeps a nonzero component as it was.
     */
    public static final long normalizeNegativeZeroPacked(long j) {
        boolean xHasNegZero = PackedOffset.getX(j) == -0.0f;
        boolean yHasNegZero = PackedOffset.getY(j) == -0.0f;
        return (xHasNegZero || yHasNegZero) ? FloatPairPacker.pack(normalizeNegativeZero(PackedOffset.getX(j)), normalizeNegativeZero(PackedOffset.getY(j))) : j;
    }

    /**
     * Returns false when either size is unspecified, when one size is wider than tall and the
     * other taller than wide, or when neither size is larger in both dimensions. Otherwise it
     * scales one side by the width ratio or the height ratio and checks whether it lands within
     * epsilon of the smaller size. For example, 200x100 against 100x50 gives a width ratio of 2,
     * and 100/2 equals 50, so the result is true.
     */
    public static final boolean isCrossing(long a, long b, float epsilon) {
        if (PackedSizes2.isUnspecified(a) || PackedSizes2.isUnspecified(b)) {
            return false;
        }
        if (SizeBits.getWidth(a) > SizeBits.getHeight(a) && SizeBits.getWidth(b) < SizeBits.getHeight(b)) {
            return false;
        }
        if (SizeBits.getWidth(a) < SizeBits.getHeight(a) && SizeBits.getWidth(b) > SizeBits.getHeight(b)) {
            return false;
        }
        Pair pairA = (SizeBits.getWidth(a) > SizeBits.getWidth(b) && SizeBits.getHeight(a) > SizeBits.getHeight(b)) ? PairFactory.of(SizeBits.box(a), SizeBits.box(b)) : (SizeBits.getWidth(a) < SizeBits.getWidth(b) && SizeBits.getHeight(a) < SizeBits.getHeight(b)) ? PairFactory.of(SizeBits.box(b), SizeBits.box(a)) : null;
        if (pairA == null) {
            return false;
        }
        long bigAspectRatio = ((SizeBits) pairA.O8〇oO8〇88()).unbox();
        long smallSize = ((SizeBits) pairA.〇Ooo()).unbox();
        float bigAr = (float) SizeBits.getWidth(bigAspectRatio) / SizeBits.getWidth(smallSize);
        boolean case1 = Math.abs((SizeBits.getHeight(bigAspectRatio) / bigAr) - SizeBits.getHeight(smallSize)) <= epsilon;
        float smallAr = (float) SizeBits.getHeight(bigAspectRatio) / SizeBits.getHeight(smallSize);
        boolean case2 = Math.abs((SizeBits.getWidth(bigAspectRatio) / smallAr) - SizeBits.getWidth(smallSize)) <= epsilon;
        return case1 || case2;
    }

    /**
     * fraction is not clamped. lerp(10, 20, 0.25) gives 12.5, and values outside 0..1 extrapolate.
     */
    public static final float lerp(float start, float stop, float fraction) {
        return (start * (1.0f - fraction)) + (stop * fraction);
    }
}
