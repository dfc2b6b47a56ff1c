/*
 * A Glide bitmap transformation whose identity is its type alone: every instance equals every
 * other, all share one fixed hash code, and each feeds the same constant bytes into the disk cache
 * key. The resizing is delegated to TransformationUtils.〇oO with the pool and the target size.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class FitCenter extends BitmapTransformBase {
   public static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.FitCenter".getBytes(Key.CHARSET);

   @Override
   public boolean equals(Object o) {
      return o instanceof FitCenter;
   }

   @Override
   public int hashCode() {
      return 1572326941;
   }

   @Override
   public void updateDiskCacheKey(MessageDigest messageDigest) {
      messageDigest.update(ID_BYTES);
   }

   @Override
   public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
      return TransformationUtils.〇oO(pool, toTransform, outWidth, outHeight);
   }
}
