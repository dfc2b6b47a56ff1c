/*
 * Classifies Android Uris. A media store Uri has scheme content and authority media. The image,
 * video and picker checks each add a path-segment test on top of that, and isWithinSizeLimit
 * checks pixel bounds.
 */
package unnamed;

import android.net.Uri;

public abstract class MediaUriUtils {
   public static boolean isMediaStoreImage(Uri uri) {
      boolean result;
      // isMediaStoreUri runs first, so a null Uri returns false before isVideoUri reads its path
      // segments.
      if (isMediaStoreUri(uri) && !isVideoUri(uri)) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public static boolean isMediaStoreUri(Uri uri) {
      boolean result;
      if (uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority())) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public static boolean isMediaStoreVideo(Uri uri) {
      boolean result;
      if (isMediaStoreUri(uri) && isVideoUri(uri)) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public static boolean isPickerUri(Uri uri) {
      boolean result;
      if (isMediaStoreUri(uri) && uri.getPathSegments().contains("picker")) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public static boolean isVideoUri(Uri uri) {
      // Matches only a whole path segment equal to video. The Uri must be non-null, since
      // getPathSegments is called on it directly.
      return uri.getPathSegments().contains("video");
   }

   // Both dimensions must be set (not Integer.MIN_VALUE) and at most 512 x 384.
   public static boolean isWithinSizeLimit(int width, int height) {
      boolean result;
      // Negative sizes other than Integer.MIN_VALUE pass, so width -1 and height 10 return true.
      if (width != Integer.MIN_VALUE && height != Integer.MIN_VALUE && width <= 512 && height <= 384) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }
}
