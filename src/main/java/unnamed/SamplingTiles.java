/*
 * Value type that pairs a sample size with a list of tiles. It has field-based equality, hashing
 * and string form, plus componentN accessors for destructuring.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class SamplingTiles {
   public final int sampleSize;
   public final List tiles;

   public SamplingTiles(int sampleSize, List tiles) {
      this.sampleSize = sampleSize;
      this.tiles = tiles;
   }

   public final int getSampleSize() {
      return this.sampleSize;
   }

   public final int component1() {
      return this.sampleSize;
   }

   public final List getTiles() {
      return this.tiles;
   }

   public final List component2() {
      return this.tiles;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof SamplingTiles)) {
         return false;
      }

      SamplingTiles that = (SamplingTiles)other;
      // The cheap int comparison runs before the list comparison, which may walk every tile.
      if (sampleSize != that.sampleSize) {
         return false;
      }

      return Intrinsics.areEqual(tiles, that.tiles);
   }

   @Override
   public String toString() {
      return "SamplingTiles(sampleSize=" + sampleSize + ", tiles=" + tiles + ')';
   }

   @Override
   public int hashCode() {
      // Combines the fields as 31*sampleSize + tiles hash, e.g. sampleSize 2 with an empty list
      // (hash 1) gives 63.
      return Integer.hashCode(sampleSize) * 31 + tiles.hashCode();
   }
}
