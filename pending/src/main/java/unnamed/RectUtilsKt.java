/*
 * Integer rectangle helpers: build one from a packed offset and size, convert it, format it, clamp
 * it into bounds, and mirror or rotate it within a source size. Packed offsets use the high half
 * as x and the low half as y, and sizes are unpacked through PackedPoint.
 */
package unnamed;

import androidx.compose.ui.unit.IntRect;

public abstract class RectUtilsKt {
   /**
    * Right and bottom are the offset plus width and height, e.g. offset (10,20) with size 30x40
    * gives left 10, top 20, right 40, bottom 60.
    */
   public static final IntRect rectFromOffsetAndSize(long offset, long size) {
      return new IntRect(PackedIntPair.high(offset), PackedIntPair.low(offset), PackedIntPair.high(offset) + PackedPoint.width(size), PackedIntPair.low(offset) + PackedPoint.height(size));
   }

   public static final RectF2 toRectF(IntRect rect) {
      return new RectF2(rect.getLeft(), rect.getTop(), rect.getRight(), rect.getBottom());
   }

   public static final String toShortString(IntRect rect) {
      return "[" + rect.getLeft() + "x" + rect.getTop() + "," + rect.getRight() + "x" + rect.getBottom() + "]";
   }

   /**
    * Returns rect itself when every edge already lies within bounds; otherwise each edge is
    * clamped separately, e.g. left -5 in bounds 0..100 becomes 0.
    */
   public static final IntRect coerceIn(IntRect rect, IntRect bounds) {
      return rect.getLeft() >= bounds.getLeft() && rect.getLeft() <= bounds.getRight() && rect.getTop() >= bounds.getTop() && rect.getTop() <= bounds.getBottom() && rect.getRight() >= bounds.getLeft() && rect.getRight() <= bounds.getRight() && rect.getBottom() >= bounds.getTop() && rect.getBottom() <= bounds.getBottom() ? rect : new IntRect(RangeUtils.clamp(rect.getLeft(), bounds.getLeft(), bounds.getRight()), RangeUtils.clamp(rect.getTop(), bounds.getTop(), bounds.getBottom()), RangeUtils.clamp(rect.getRight(), bounds.getLeft(), bounds.getRight()), RangeUtils.clamp(rect.getBottom(), bounds.getTop(), bounds.getBottom()));
   }

   /**
    * When horizontal is false, x is mirrored across the width (left 10, right 30 in width 100 give
    * 70..90); when true, y is mirrored across the height.
    */
   public static final IntRect flip(IntRect rect, long sourceSize, boolean horizontal) {
      return !horizontal ? new IntRect(PackedPoint.width(sourceSize) - rect.getRight(), rect.getTop(), PackedPoint.width(sourceSize) - rect.getLeft(), rect.getBottom()) : new IntRect(rect.getLeft(), PackedPoint.height(sourceSize) - rect.getBottom(), rect.getRight(), PackedPoint.height(sourceSize) - rect.getTop());
   }

   /**
    * Clamps against the rectangle from the origin to size, so negative or oversized edges are
    * pulled inside.
    */
   public static final IntRect intersectWithSize(IntRect rect, long size) {
      return coerceIn(rect, new IntRect(0, 0, PackedPoint.width(size), PackedPoint.height(size)));
   }

   /**
    * Degrees are normalized into 0..359, e.g. -90 becomes 270; 0 returns rect unchanged, and
    * non-multiples of 90 go to the argument error.
    */
   public static final IntRect rotate(IntRect rect, long sourceSize, int degrees) {
      if (degrees % 90 == 0) {
         int normalized = degrees % 360;
         if (normalized < 0) {
            normalized += 360;
         }

         switch (normalized) {
            case 90:
               // The source height becomes the new x extent, e.g. height 100 with top 10 and
               // bottom 30 gives left 70 and right 90.
               return new IntRect(PackedPoint.height(sourceSize) - rect.getBottom(), rect.getLeft(), PackedPoint.height(sourceSize) - rect.getTop(), rect.getRight());
            case 180:
               return new IntRect(PackedPoint.width(sourceSize) - rect.getRight(), PackedPoint.height(sourceSize) - rect.getBottom(), PackedPoint.width(sourceSize) - rect.getLeft(), PackedPoint.height(sourceSize) - rect.getTop());
            case 270:
               return new IntRect(rect.getTop(), PackedPoint.width(sourceSize) - rect.getRight(), rect.getBottom(), PackedPoint.width(sourceSize) - rect.getLeft());
            default:
               return rect;
         }
      } else {
         ArgumentErrors.throwIllegalArgument("rotation must be a multiple of 90, rotation: ", degrees);
         return null;
      }
   }

   /**
    * Same layout as toShortString, but with parentheses instead of brackets.
    */
   public static final String toLongString(IntRect rect) {
      return "(" + rect.getLeft() + "x" + rect.getTop() + "," + rect.getRight() + "x" + rect.getBottom() + ")";
   }
}
