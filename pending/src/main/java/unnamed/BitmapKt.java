package unnamed;

import android.graphics.Bitmap;

/**
 * Static wrappers that forward each call to the given Bitmap, or, for describe, to
 * BitmapDescriptions.
 */
public abstract class BitmapKt {
   public static final long byteCount(Bitmap $this$byteCount) {
      // The int count from the Bitmap is widened to long.
      return $this$byteCount.getByteCount();
   }

   public static final String describe(Bitmap $this$describe) {
      return BitmapDescriptions.describe($this$describe);
   }

   public static final int getWidth(Bitmap $this$width) {
      return $this$width.getWidth();
   }

   public static final int getHeight(Bitmap $this$height) {
      return $this$height.getHeight();
   }

   public static final boolean isRecycled(Bitmap $this$isRecycled) {
      return $this$isRecycled.isRecycled();
   }

   public static final void recycle(Bitmap $this$recycle) {
      // After this the bitmap's pixels are released and isRecycled returns true.
      $this$recycle.recycle();
   }
}
