/*
 * Builds, combines and formats sizes stored as a width and height packed into one long. Packing
 * goes through packSize. Readers use PackedSize.getWidth and getHeight to unpack, and arithmetic
 * works component by component before repacking. The default 1x1 size is boxed once, lazily, and
 * unboxed on demand.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class PackedSizeKt {
    /**
     * The lazy initializer runs defaultSize on first access only; later reads reuse the same boxed
     * value.
     */
    public static final Lazy defaultSizeLazy = LazyKt.lazy(PackedSizeKt::defaultSize);

    public static PackedSize defaultSize() {
        return PackedSize.box(packSize(1.0f, 1.0f));
    }

    /**
     * Multiplies width by width and height by height; for example, 2x3 times 4x5 gives 8x15.
     */
    public static final long times(long j, long j2) {
        return packSize(PackedSize.getWidth(j) * PackedSize.getWidth(j2), PackedSize.getHeight(j) * PackedSize.getHeight(j2));
    }

    /**
     * The source is only null-checked; the result is always the shared 1x1 size.
     */
    public static final long unspecifiedSize(PackedSize.SizeSource sizeSource) {
        sizeSource.getClass();
        return defaultPackedSize();
    }

    public static final String toFormattedString(long j) {
        return MathUtilsKt.roundToDecimals(PackedSize.getWidth(j), 2) + "x" + MathUtilsKt.roundToDecimals(PackedSize.getHeight(j), 2);
    }

    /**
     * Scales an offset's x by the size's width and its y by the size's height, then packs the
     * result as an offset.
     */
    public static final long multiplyPacked(long j, long j2) {
        return PackedOffsetUtils.packOffset(SizeMath.getX(j) * PackedSize.getWidth(j2), SizeMath.getY(j) * PackedSize.getHeight(j2));
    }

    public static final long defaultPackedSize() {
        return ((PackedSize) defaultSizeLazy.getValue()).unbox();
    }

    // Width goes into the high 32 bits, height into the low 32 bits.
    public static final long packSize(float f, float f2) {
        long widthBits = Float.floatToIntBits(f);
        // The mask keeps a negative height's int bits from sign-extending into the width half when
        // widened to long.
        return PackedSize.fromBits(Float.floatToIntBits(f2) & 0xffffffffL | widthBits << 32);
    }

    public static final long packSquare(float f) {
        return packSize(f, f);
    }

    public static final float roundFloat(float f) {
        return roundToTenth(f);
    }

    public static final long divide(long j, long j2) {
        // Follows float rules, so a zero width or height in the divisor yields Infinity or NaN
        // rather than throwing.
        return packSize(PackedSize.getWidth(j) / PackedSize.getWidth(j2), PackedSize.getHeight(j) / PackedSize.getHeight(j2));
    }

    public static final long lerp(long j, long j2, float f) {
        return packSize(MathUtilsKt.lerp(PackedSize.getWidth(j), PackedSize.getWidth(j2), f), MathUtilsKt.lerp(PackedSize.getHeight(j), PackedSize.getHeight(j2), f));
    }

    public static final float roundToTenth(float f) {
        float f2 = f * 10.0f;
        int i = (int) f2;
        // Rounds half up on positive values, so 1.25 becomes 12.5, truncates to 12 with a
        // remainder of 0.5, and gives 1.3. The int cast truncates toward zero, so -1.25 gives -12,
        // a remainder of -0.5 that fails the test, and -1.2.
        return (f2 - ((float) i) >= 0.5f ? i + 1 : i) / 10.0f;
    }
}
