/*
 * Holds one tile's state as an immutable value: a packed coordinate, source rectangle, sample
 * size, optional image, state, from and alpha. equals and hashCode walk the fields in declaration
 * order, delegating the packed coordinate to IntPairs and the object fields to their own
 * comparison. The getters expose five fields; coordinate and sampleSize are read directly as
 * public fields.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.github.panpf.zoomimage.subsampling.TileImage;

/**
 * Immutable value type. equals and hashCode cover all seven fields, so they must change together.
 */
public final class TileSnapshot {
   /**
    * A packed long, so it is compared through IntPairs.isEqual and hashed through IntPairs.hash
    * rather than as a plain number.
    */
   public final long coordinate;
   public final TileRect srcRect;
   public final int sampleSize;
   /**
    * May be null; equals compares it through ValueChecks.areEqual.
    */
   public final TileImage tileImage;
   public final int state;
   public final int from;
   public final int alpha;

   public TileSnapshot(long coordinate, TileRect srcRect, int sampleSize, TileImage tileImage, int state, int from, int alpha) {
      this.coordinate = coordinate;
      this.srcRect = srcRect;
      this.sampleSize = sampleSize;
      this.tileImage = tileImage;
      this.state = state;
      this.from = from;
      this.alpha = alpha;
   }

   public final TileRect getSrcRect() {
      return this.srcRect;
   }

   public final TileImage getTileImage() {
      return this.tileImage;
   }

   public final int getState() {
      return this.state;
   }

   public final int getFrom() {
      return this.from;
   }

   public final int getAlpha() {
      return this.alpha;
   }

   /**
    * The marker argument is ignored, so this overload builds exactly what the seven-argument
    * constructor builds.
    */
   public TileSnapshot(long coordinate, TileRect srcRect, int sampleSize, TileImage tileImage, int state, int from, int alpha, DefaultConstructorMarker marker) {
      this(coordinate, srcRect, sampleSize, tileImage, state, from, alpha);
   }

   @Override
   public String toString() {
      // coordinate is a packed long, printed through IntPairs rather than as a raw number.
      return "TileSnapshot(coordinate=" + IntPairs.toShortString(this.coordinate) + ", srcRect=" + this.srcRect + ", sampleSize=" + this.sampleSize + ", tileImage=" + this.tileImage + ", state=" + this.state + ", from=" + this.from + ", alpha=" + this.alpha + ")";
   }

   @Override
   public int hashCode() {
      // Fields are folded in declaration order with multiplier 31, matching the order equals
      // checks them.
      int result = IntPairs.hash(this.coordinate);
      // srcRect must be non-null here, unlike tileImage, which contributes 0 when null.
      result = result * 31 + this.srcRect.hashCode();
      // Integer.hashCode returns the int itself, so a sampleSize of 4 adds 4 to the running result
      // after it is multiplied by 31.
      result = result * 31 + Integer.hashCode(this.sampleSize);
      result = result * 31 + (this.tileImage == null ? 0 : this.tileImage.hashCode());
      result = result * 31 + Integer.hashCode(this.state);
      result = result * 31 + Integer.hashCode(this.from);
      result = result * 31 + Integer.hashCode(this.alpha);
      return result;
   }

   @Override
   public boolean equals(Object other) {
      // Same reference short-circuits to true without reading any field.
      if (this == other) {
         return true;
      } else if (!(other instanceof TileSnapshot)) {
         // instanceof is false for null, so a null argument returns false here.
         return false;
      } else {
         TileSnapshot snapshot = (TileSnapshot)other;
         // Checks stop at the first differing field, so later fields are not examined once one
         // differs.
         if (!IntPairs.isEqual(this.coordinate, snapshot.coordinate)) {
            return false;
         } else if (!ValueChecks.areEqual(this.srcRect, snapshot.srcRect)) {
            return false;
         } else if (this.sampleSize != snapshot.sampleSize) {
            return false;
         } else if (!ValueChecks.areEqual(this.tileImage, snapshot.tileImage)) {
            return false;
         } else if (this.state != snapshot.state) {
            return false;
         } else if (this.from != snapshot.from) {
            return false;
         } else {
            return this.alpha == snapshot.alpha;
         }
      }
   }
}
