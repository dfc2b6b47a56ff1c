/*
 * Supplies image bytes from an Android resource to the zoomimage subsampling code. The Context
 * constructor delegates to the Resources constructor, and the key is built once from the resource
 * id. Each call to O8〇oO8〇88 opens a new raw resource stream and wraps it through
 * BufferFactory.source.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import com.github.panpf.zoomimage.subsampling.ImageSource;

import java.io.InputStream;

import okio.Source;

public final class ResourceImageSource implements ImageSource {
   public final Resources resources;
   public final int resId;
   public final String sourceKey;

   public ResourceImageSource(Resources resources, int resId) {
      this.resources = resources;
      this.resId = resId;
      this.sourceKey = "android.resources:///" + resId;
   }

   @Override
   public Source O8〇oO8〇88() {
      InputStream it = this.resources.openRawResource(this.resId);
      return BufferFactory.source(it);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (other != null && ResourceImageSource.class == other.getClass()) {
         ResourceImageSource that = (ResourceImageSource) other;
         if (!ObjectChecks.areEqual(this.resources, that.resources)) {
            return false;
         }
         return this.resId == that.resId;
      }
      return false;
   }

   @Override
   public int hashCode() {
      return this.resources.hashCode() * 31 + this.resId;
   }

   @Override
   public String toString() {
      return "ResourceImageSource(" + this.resId + ')';
   }

   public ResourceImageSource(Context context, int resId) {
      this(context.getResources(), resId);
   }

   @Override
   public String getKey() {
      return this.sourceKey;
   }
}
