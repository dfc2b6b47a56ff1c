/*
 * Holds an immutable 2D transform made of a scale, an offset, a rotation in float, and separate
 * origins for scaling and rotation. Scale and offset are each two floats packed into one long, and
 * the getters unpack them from those bits. The constructor rejects an unspecified scale or offset,
 * and equality, hashing and text output all go through the Compose value-class helpers for each
 * packed field.
 */
package unnamed;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.graphics.TransformOrigin;
import androidx.compose.ui.layout.ScaleFactor;

public final class GraphicsTransform {
    /**
     * Holds no state; both of its constructors just build an empty object.
     */
    public static final Companion Companion = new Companion(null);
    // Scale 1x1 packed as two float bit patterns (x in the high half, y in the low half).
    public static final GraphicsTransform Identity = new GraphicsTransform(ScaleFactor.constructor_impl((Float.floatToRawIntBits(1.0f) & 4294967295L) | ((long) Float.floatToRawIntBits(1.0f) << 32)), Offset.Companion.getZero_F1C5BW0(), 0.0f, FormatKt.centerOrigin(TransformOrigin.Companion), FormatKt.centerOrigin(TransformOrigin.Companion), null);
    public final long scale;
    public final long offset;
    public final float rotation;
    public final long scaleOrigin;
    public final long rotationOrigin;

    /**
     * Takes the same five values as the main constructor and discards the trailing marker
     * argument, which exists only to give a separate signature.
     */
    public GraphicsTransform(long j, long j2, float f, long j3, long j4, BaseMarkerB baseMarkerB) {
        this(j, j2, f, j3, j4);
    }

    public GraphicsTransform(long j, long j2, float f, long j3, long j4) {
        this.scale = j;
        this.offset = j2;
        this.rotation = f;
        this.scaleOrigin = j3;
        this.rotationOrigin = j4;
        // Fails when the scale equals ScaleFactor's unspecified value, or when the offset's bits,
        // after masking with the first constant, equal the fixed pattern this line tests. It runs
        // after the fields are assigned, so a rejected call still ends in ArgumentChecks2.fail.
        if (!(j != ScaleFactor.Companion.getUnspecified__hLwfpc()) || (9223372034707292159L & j2) == 9205357640488583168L) {
            ArgumentChecks2.fail("ScaleFactorCompat and OffsetCompat must be specified at the same time");
        }
    }

    public final long getScale() {
        return this.scale;
    }

    public final float getScaleX() {
        // Shifting right by 32 and casting to int keeps the high half, which is reinterpreted as a
        // float; for Identity this gives 1.0f.
        return Float.intBitsToFloat((int) (this.scale >> 32));
    }

    public final float getScaleY() {
        // Masking with 0xFFFFFFFF keeps the low 32 bits, which hold Y.
        return Float.intBitsToFloat((int) (this.scale & 4294967295L));
    }

    public final long getOffset() {
        return this.offset;
    }

    /**
     * Offset X is read from the high 32 bits and Y from the low 32 bits, as for the scale halves.
     */
    public final float getOffsetX() {
        return Float.intBitsToFloat((int) (this.offset >> 32));
    }

    public final float getOffsetY() {
        return Float.intBitsToFloat((int) (this.offset & 4294967295L));
    }

    public final float getRotation() {
        return this.rotation;
    }

    public final long getScaleOrigin() {
        return this.scaleOrigin;
    }

    public final long getRotationOrigin() {
        return this.rotationOrigin;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GraphicsTransform)) {
            return false;
        }
        GraphicsTransform graphicsTransform = (GraphicsTransform) obj;
        // Rotation uses Float.compare rather than ==, so NaN equals NaN while 0.0f and -0.0f count
        // as different.
        return ScaleFactor.equals_impl0(this.scale, graphicsTransform.scale) && Offset.equals_impl0(this.offset, graphicsTransform.offset) && Float.compare(this.rotation, graphicsTransform.rotation) == 0 && TransformOrigin.equals_impl0(this.scaleOrigin, graphicsTransform.scaleOrigin) && TransformOrigin.equals_impl0(this.rotationOrigin, graphicsTransform.rotationOrigin);
    }

    public int hashCode() {
        // Combines the same five fields that equals compares, with the usual 31 multiplier, so
        // equal transforms hash alike.
        return (((((((ScaleFactor.hashCode_impl(this.scale) * 31) + Offset.hashCode_impl(this.offset)) * 31) + Float.hashCode(this.rotation)) * 31) + TransformOrigin.hashCode_impl(this.scaleOrigin)) * 31) + TransformOrigin.hashCode_impl(this.rotationOrigin);
    }

    public String toString() {
        // Each packed long goes through a FormatKt helper so scale, offset and origins print as
        // values rather than raw bits.
        return "Transform(scale=" + FormatKt.scaleFactorToString(this.scale) + ", offset=" + FormatKt.offsetToString(this.offset) + ", rotation=" + this.rotation + ", scaleOrigin=" + FormatKt.transformOriginToString(this.scaleOrigin) + ", rotationOrigin=" + FormatKt.transformOriginToString(this.rotationOrigin) + ')';
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(BaseMarkerB baseMarkerB) {
            this();
        }
    }
}
