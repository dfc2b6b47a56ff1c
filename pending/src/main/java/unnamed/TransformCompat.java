/*
 * Immutable value for a 2D transform: packed scale and offset, a rotation, and packed origins for
 * scaling and for rotation. Every constructor funnels into the primary one, which rejects an
 * unspecified scale or a non-finite offset, so copy and copy$default are checked again too. The
 * optional-argument constructor and copy$default use bit masks to fill in defaults or keep current
 * values. The companion exposes the identity transform Unspecified, and equality and hashing cover
 * all five fields through their packed-type helpers.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TransformCompat {
   public final long scale;
   public final long offset;
   public final float rotation;
   public final long scaleOrigin;
   public final long rotationOrigin;
   public static final TransformCompat.TransformCompatCompanion Companion = new TransformCompat.TransformCompatCompanion((DefaultConstructorMarker)null);
   /**
    * Identity transform: scale 1 by 1, offset 0L, no rotation and default origins for both pivots;
    * it is built through the marker constructor, so it passes the same checks.
    */
   public static final TransformCompat Unspecified = new TransformCompat(PackedSizes.size(1.0F, 1.0F), 0L, 0.0F, Origins.defaultOrigin(PackedOrigin.Companion), Origins.defaultOrigin(PackedOrigin.Companion), (DefaultConstructorMarker)null);

   public TransformCompat(long scale, long offset, float rotation, long scaleOrigin, long rotationOrigin) {
      this.scale = scale;
      this.offset = offset;
      this.rotation = rotation;
      this.scaleOrigin = scaleOrigin;
      this.rotationOrigin = rotationOrigin;
      // If fail ever returns, throw null still raises a NullPointerException, so an instance with
      // an unspecified scale never leaves the constructor.
      if (scale == PackedSize.Companion.getUnspecified()) {
         ArgumentErrors.fail("scale must be specified");
         throw null;
      }
      // Same pattern for the offset: any value that FloatPairs.isFinite rejects aborts
      // construction.
      if (!FloatPairs.isFinite(offset)) {
         ArgumentErrors.fail("offset must be specified");
         throw null;
      }
   }

   // Each set bit in flag replaces the matching optional argument with its default.
   public TransformCompat(long scale, long offset, float rotation, long scaleOrigin, long rotationOrigin, int flag, DefaultConstructorMarker marker) {
      // Bits 4, 8 and 16 map to rotation, scaleOrigin and rotationOrigin; scale and offset have no
      // default and always pass through. Example: flag 12 gives rotation 0.0F and a default scale
      // origin but keeps the given rotation origin.
      this(scale, offset, (flag & 4) != 0 ? 0.0F : rotation, (flag & 8) != 0 ? Origins.defaultOrigin(PackedOrigin.Companion) : scaleOrigin, (flag & 16) != 0 ? Origins.defaultOrigin(PackedOrigin.Companion) : rotationOrigin, (DefaultConstructorMarker)null);
   }

   public static final TransformCompat access$getUnspecified$cp() {
      return Unspecified;
   }

   public final long getScale() {
      return this.scale;
   }

   public final float getScaleX() {
      return PackedSize.getHorizontal(this.scale);
   }

   public final float getScaleY() {
      return PackedSize.getVertical(this.scale);
   }

   public final long getOffset() {
      return this.offset;
   }

   public final float getOffsetX() {
      return PackedOffset.getX(this.offset);
   }

   public final float getOffsetY() {
      return PackedOffset.getY(this.offset);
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

   /**
    * Builds a new instance instead of changing this one, so the primary constructor checks the
    * copied values again.
    */
   public final TransformCompat copy(long scale, long offset, float rotation, long scaleOrigin, long rotationOrigin) {
      return new TransformCompat(scale, offset, rotation, scaleOrigin, rotationOrigin, (DefaultConstructorMarker)null);
   }

   // Each set bit in mask keeps the current value of the matching property.
   public static TransformCompat copy$default(TransformCompat transform, long scale, long offset, float rotation, long scaleOrigin, long rotationOrigin, int mask, Object unused) {
      // Example: mask 6 keeps the current offset and rotation and takes scale, scaleOrigin and
      // rotationOrigin from the arguments.
      if ((mask & 1) != 0) {
         scale = transform.scale;
      }

      if ((mask & 2) != 0) {
         offset = transform.offset;
      }

      if ((mask & 4) != 0) {
         rotation = transform.rotation;
      }

      if ((mask & 8) != 0) {
         scaleOrigin = transform.scaleOrigin;
      }

      if ((mask & 16) != 0) {
         rotationOrigin = transform.rotationOrigin;
      }

      return transform.copy(scale, offset, rotation, scaleOrigin, rotationOrigin);
   }

   @Override
   public String toString() {
      return "TransformCompat(scale=" + PackedSizes.toFormattedString(this.scale) + ", offset=" + FloatPairs.toShortString(this.offset) + ", rotation=" + this.rotation + ", scaleOrigin=" + Origins.toShortString(this.scaleOrigin) + ", rotationOrigin=" + Origins.toShortString(this.rotationOrigin) + ")";
   }

   @Override
   public int hashCode() {
      // Mixes the five fields with multiplier 31 in the same order that equals compares them, so
      // equal transforms hash alike.
      int result = PackedSize.hash(this.scale);
      result = result * 31 + PackedOffset.hash(this.offset);
      result = result * 31 + Float.hashCode(this.rotation);
      result = result * 31 + PackedOrigin.hash(this.scaleOrigin);
      result = result * 31 + PackedOrigin.hash(this.rotationOrigin);
      return result;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof TransformCompat)) {
         return false;
      } else {
         TransformCompat transform = (TransformCompat)other;
         if (!PackedSize.isEqual(this.scale, transform.scale)) {
            return false;
         } else if (!PackedOffset.isEqual(this.offset, transform.offset)) {
            return false;
         } else if (Float.compare(this.rotation, transform.rotation) != 0) {
            return false;
         } else if (!PackedOrigin.isEqual(this.scaleOrigin, transform.scaleOrigin)) {
            return false;
         } else if (!PackedOrigin.isEqual(this.rotationOrigin, transform.rotationOrigin)) {
            return false;
         } else {
            return true;
         }
      }
   }

   /**
    * The marker only sets this signature apart; it is ignored and the call goes straight to the
    * primary constructor.
    */
   public TransformCompat(long scale, long offset, float rotation, long scaleOrigin, long rotationOrigin, DefaultConstructorMarker marker) {
      this(scale, offset, rotation, scaleOrigin, rotationOrigin);
   }

   public static final class TransformCompatCompanion {
      public TransformCompatCompanion() {
      }

      public final TransformCompat getUnspecified() {
         return TransformCompat.access$getUnspecified$cp();
      }

      public TransformCompatCompanion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
