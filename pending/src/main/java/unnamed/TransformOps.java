/*
 * Combines two TransformCompat values, each made of scale, offset, rotation, scale origin and
 * rotation origin, by interpolation, composition and subtraction, and also renders one as text.
 * Each of the three combining methods first checks the same two preconditions. Scale origins may
 * differ only if at least one scale is the unspecified size, and rotation origins may differ only
 * if at least one rotation is zero. On a mismatch the method passes a message naming both origins
 * to ThrowHelper2.throwWithMessage. Otherwise it builds the result with copy on the first argument
 * and picks origins by one shared rule.
 */
package unnamed;

public abstract class TransformOps {
    /**
     * Blends start toward stop by fraction f, lerping scale, offset and rotation separately
     * through the PackedSizeKt, FloatPairPacker and MathUtilsKt helpers.
     */
    public static final TransformCompat interpolate(TransformCompat transformCompat, TransformCompat transformCompat2, float f) {
        // getClass on each argument throws NullPointerException for null before any field is read.
        transformCompat.getClass();
        transformCompat2.getClass();
        // Example: the origins differ, the start scale is unspecified and the stop scale is
        // specified, so the check passes because an unspecified scale has no origin that can
        // disagree.
        if (!PackedValues.equal(transformCompat.getScaleOrigin(), transformCompat2.getScaleOrigin()) && !PackedSize.sameSize(transformCompat.getScale(), PackedSizeKt.unspecifiedSize(PackedSize.Companion)) && !PackedSize.sameSize(transformCompat2.getScale(), PackedSizeKt.unspecifiedSize(PackedSize.Companion))) {
            StringBuilder sb = new StringBuilder("When both start and stop TransformCompat's scale are not empty, their scaleOrigin must be the same: start.scaleOrigin=");
            ThrowHelper2.throwWithMessage(sb.append((Object) PackedValues.toDebugString(transformCompat.getScaleOrigin())), ", stop.scaleOrigin=", PackedValues.toDebugString(transformCompat2.getScaleOrigin()));
            return null;
        }
        // A zero rotation likewise makes its origin irrelevant, so only two nonzero rotations with
        // different origins are rejected.
        if (!PackedValues.equal(transformCompat.getRotationOrigin(), transformCompat2.getRotationOrigin()) && transformCompat.getRotation() != 0.0f && transformCompat2.getRotation() != 0.0f) {
            StringBuilder sb2 = new StringBuilder("When both start and stop TransformCompat's rotation are not zero, their rotationOrigin must be the same: start.rotationOrigin=");
            ThrowHelper2.throwWithMessage(sb2.append((Object) PackedValues.toDebugString(transformCompat.getRotationOrigin())), ", stop.rotationOrigin=", PackedValues.toDebugString(transformCompat2.getRotationOrigin()));
            return null;
        }
        // The start's scale origin is kept when both are equal or the stop's scale is unspecified;
        // otherwise the stop's is taken, which after the check means only the stop has a real
        // scale. The rotation origin follows the same rule, with a zero rotation in place of an
        // unspecified scale.
        return transformCompat.copy(PackedSizeKt.lerp(transformCompat.getScale(), transformCompat2.getScale(), f), FloatPairPacker.lerp(transformCompat.getOffset(), transformCompat2.getOffset(), f), MathUtilsKt.lerp(transformCompat.getRotation(), transformCompat2.getRotation(), f), (!(PackedValues.equal(transformCompat.getScaleOrigin(), transformCompat2.getScaleOrigin()) ^ true) || PackedSize.sameSize(transformCompat2.getScale(), PackedSizeKt.unspecifiedSize(PackedSize.Companion))) ? transformCompat.getScaleOrigin() : transformCompat2.getScaleOrigin(), (!(PackedValues.equal(transformCompat.getRotationOrigin(), transformCompat2.getRotationOrigin()) ^ true) || transformCompat2.getRotation() == 0.0f) ? transformCompat.getRotationOrigin() : transformCompat2.getRotationOrigin());
    }

    /**
     * Composes other after this: scales multiply, and rotations add, e.g. 30 and 15 give 45.
     */
    public static final TransformCompat add(TransformCompat transformCompat, TransformCompat transformCompat2) {
        transformCompat.getClass();
        transformCompat2.getClass();
        if (!PackedValues.equal(transformCompat.getScaleOrigin(), transformCompat2.getScaleOrigin()) && !PackedSize.sameSize(transformCompat.getScale(), PackedSizeKt.unspecifiedSize(PackedSize.Companion)) && !PackedSize.sameSize(transformCompat2.getScale(), PackedSizeKt.unspecifiedSize(PackedSize.Companion))) {
            StringBuilder sb = new StringBuilder("When both this and other TransformCompat's scale are not empty, their scaleOrigin must be the same: this.scaleOrigin=");
            ThrowHelper2.throwWithMessage(sb.append((Object) PackedValues.toDebugString(transformCompat.getScaleOrigin())), ", other.scaleOrigin=", PackedValues.toDebugString(transformCompat2.getScaleOrigin()));
            return null;
        }
        if (!PackedValues.equal(transformCompat.getRotationOrigin(), transformCompat2.getRotationOrigin()) && transformCompat.getRotation() != 0.0f && transformCompat2.getRotation() != 0.0f) {
            StringBuilder sb2 = new StringBuilder("When both this and other TransformCompat's rotation are not zero, their rotationOrigin must be the same: this.rotationOrigin=");
            ThrowHelper2.throwWithMessage(sb2.append((Object) PackedValues.toDebugString(transformCompat.getRotationOrigin())), ", other.rotationOrigin=", PackedValues.toDebugString(transformCompat2.getRotationOrigin()));
            return null;
        }
        // This offset is scaled by other's scale before other's offset is added, so other's scale
        // never touches other's own offset.
        return transformCompat.copy(PackedSizeKt.times(transformCompat.getScale(), transformCompat2.getScale()), PackedOffset.plus(FloatPairPacker.times(transformCompat.getOffset(), transformCompat2.getScale()), transformCompat2.getOffset()), transformCompat.getRotation() + transformCompat2.getRotation(), (!(PackedValues.equal(transformCompat.getScaleOrigin(), transformCompat2.getScaleOrigin()) ^ true) || PackedSize.sameSize(transformCompat2.getScale(), PackedSizeKt.unspecifiedSize(PackedSize.Companion))) ? transformCompat.getScaleOrigin() : transformCompat2.getScaleOrigin(), (!(PackedValues.equal(transformCompat.getRotationOrigin(), transformCompat2.getRotationOrigin()) ^ true) || transformCompat2.getRotation() == 0.0f) ? transformCompat.getRotationOrigin() : transformCompat2.getRotationOrigin());
    }

    /**
     * Subtracts other from this: scale is this scale divided by other's, offset is this offset
     * minus other's offset times that quotient, and rotations subtract, e.g. 30 minus 15 gives 15.
     */
    public static final TransformCompat subtract(TransformCompat transformCompat, TransformCompat transformCompat2) {
        transformCompat.getClass();
        transformCompat2.getClass();
        if (!PackedValues.equal(transformCompat.getScaleOrigin(), transformCompat2.getScaleOrigin()) && !PackedSize.sameSize(transformCompat.getScale(), PackedSizeKt.unspecifiedSize(PackedSize.Companion)) && !PackedSize.sameSize(transformCompat2.getScale(), PackedSizeKt.unspecifiedSize(PackedSize.Companion))) {
            StringBuilder sb = new StringBuilder("When both this and other TransformCompat's scale are not empty, their scaleOrigin must be the same: this.scaleOrigin=");
            ThrowHelper2.throwWithMessage(sb.append((Object) PackedValues.toDebugString(transformCompat.getScaleOrigin())), ", other.scaleOrigin=", PackedValues.toDebugString(transformCompat2.getScaleOrigin()));
            return null;
        }
        if (!PackedValues.equal(transformCompat.getRotationOrigin(), transformCompat2.getRotationOrigin()) && transformCompat.getRotation() != 0.0f && transformCompat2.getRotation() != 0.0f) {
            StringBuilder sb2 = new StringBuilder("When both this and other TransformCompat's rotation are not zero, their rotationOrigin must be the same: this.rotationOrigin=");
            ThrowHelper2.throwWithMessage(sb2.append((Object) PackedValues.toDebugString(transformCompat.getRotationOrigin())), ", other.rotationOrigin=", PackedValues.toDebugString(transformCompat2.getRotationOrigin()));
            return null;
        }
        // The quotient is computed once because both the new scale and the offset correction use
        // it.
        long scale = PackedSizeKt.divide(transformCompat.getScale(), transformCompat2.getScale());
        // Origins are picked exactly as in add and interpolate.
        return transformCompat.copy(scale, PackedOffset.subtract(transformCompat.getOffset(), FloatPairPacker.times(transformCompat2.getOffset(), scale)), transformCompat.getRotation() - transformCompat2.getRotation(), (!(PackedValues.equal(transformCompat.getScaleOrigin(), transformCompat2.getScaleOrigin()) ^ true) || PackedSize.sameSize(transformCompat2.getScale(), PackedSizeKt.unspecifiedSize(PackedSize.Companion))) ? transformCompat.getScaleOrigin() : transformCompat2.getScaleOrigin(), (!(PackedValues.equal(transformCompat.getRotationOrigin(), transformCompat2.getRotationOrigin()) ^ true) || transformCompat2.getRotation() == 0.0f) ? transformCompat.getRotationOrigin() : transformCompat2.getRotationOrigin());
    }

    /**
     * Produces (scale,offset,rotation,scaleOrigin,rotationOrigin) with no spaces, formatting each
     * packed value through its own helper and the rotation as a plain float.
     */
    public static final String describe(TransformCompat transformCompat) {
        transformCompat.getClass();
        return "(" + PackedSizeKt.toFormattedString(transformCompat.getScale()) + "," + FloatPairPacker.formatPair(transformCompat.getOffset()) + "," + transformCompat.getRotation() + "," + PackedFormatter.format(transformCompat.getScaleOrigin()) + "," + PackedFormatter.format(transformCompat.getRotationOrigin()) + ")";
    }
}
