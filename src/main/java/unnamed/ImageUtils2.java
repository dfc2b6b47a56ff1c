/*
 * Helpers for picked images. They check whether a Uri looks like a supported image, lay out cache
 * folders per model, write bitmaps as WebP and read image dimensions without decoding pixels. They
 * also flag images that are too small or too elongated. showSizeWarning and checkImageSize share
 * the size rule: a side under 128 pixels, or a long-to-short ratio above 4, fails.
 * getUnusedRefNames builds seven numbered reference names from a string resource and removes the
 * names already used by the given images.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import com.brivetia.agent.feature.creation.ui.imgcrop.PickImage;
import com.brivetia.base.core.toast.ToastHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;

public abstract class ImageUtils2 {

    public static final boolean isImageUri(Context context, Uri uri) {
        String scheme = uri.getScheme();
        if (scheme == null) {
            return false;
        }
        // The test depends on the scheme. File Uris are judged by extension, http and https always
        // pass without any look at the content, and content Uris are judged by the MIME type the
        // ContentResolver reports. Any other scheme fails.
        switch (scheme) {
            case "file": {
                String path = uri.getPath();
                if (path == null) {
                    return false;
                }
                // The text after the last dot is lowercased before the lookup, so photo.JPG yields
                // jpg and passes.
                String extension = StringUtils.substringAfterLast(path, '.', "").toLowerCase(Locale.ROOT);
                return ListUtils.listOf(new String[]{"", "png", "jpg", "jpeg", "heif"}).contains(extension);
            }
            case "http":
            case "https":
                return true;
            case "content": {
                String type = context.getContentResolver().getType(uri);
                if (type == null) {
                    return false;
                }
                // Only these four MIME types pass; others, such as image/gif, return false.
                switch (type) {
                    case "image/heif":
                    case "image/jpeg":
                    case "image/webp":
                    case "image/png":
                        return true;
                    default:
                        return false;
                }
            }
            default:
                return false;
        }
    }

    public static final File getCacheRoot(Context context) {
        return new File(context.getCacheDir(), "0");
    }

    public static final File getModelImgDir(Context context, String model) {
        // Each model gets its own folder under the cache root; a null model name falls back to a
        // folder named model.
        File modelDir = new File(getCacheRoot(context), model == null ? "model" : model);
        File imgDir = new File(modelDir, "img");
        if (!imgDir.exists()) {
            // mkdirs also creates the cache root and the model folder when they are absent.
            imgDir.mkdirs();
        }
        return imgDir;
    }

    /**
     * Uses the same layout as getModelImgDir but ends in ref, so a model's images and references
     * sit in sibling folders.
     */
    public static final File getModelRefDir(Context context, String model) {
        File modelDir = new File(getCacheRoot(context), model == null ? "model" : model);
        File refDir = new File(modelDir, "ref");
        if (!refDir.exists()) {
            refDir.mkdirs();
        }
        return refDir;
    }

    public static final File saveBitmapAsWebp(String name, Bitmap bitmap, File dir) {
        File file = new File(dir, name + "");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // From API 30 the lossless WebP format is used; older releases get the generic WEBP
            // format at quality 90.
            bitmap.compress(Build.VERSION.SDK_INT >= 30 ? Bitmap.CompressFormat.WEBP_LOSSLESS : Bitmap.CompressFormat.WEBP, 90, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            // The File is returned even when writing failed, so its existence or length is the
            // only sign of success.
            e.printStackTrace();
        }
        return file;
    }

    public static final Pair<Integer, Integer> getImageSize(Context context, Uri uri) {
        InputStream stream;
        try {
            stream = context.getContentResolver().openInputStream(uri);
            // Both a null stream and a failure to open it give null.
            if (stream == null) {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
        try {
            Pair<Integer, Integer> size;
            try {
                // Only the bounds are decoded, not the pixels.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(stream, null, options);
                int outWidth = options.outWidth;
                int outHeight = options.outHeight;
                // A zero or negative dimension means bounds could not be read; for example, a
                // non-image stream leaves outWidth at -1, so null is returned.
                size = outWidth > 0 && outHeight > 0
                        ? new Pair<>(Integer.valueOf(outWidth), Integer.valueOf(outHeight))
                        : null;
            } catch (Throwable throwable) {
                // The stream is closed with the throwable attached before rethrowing; an Exception
                // rethrown here becomes null in the outer catch.
                CloseUtils.closeFinally(stream, throwable);
                throw throwable;
            }
            CloseUtils.closeFinally(stream, null);
            return size;
        } catch (Exception e) {
            return null;
        }
    }

    public static final void showSizeWarning(Pair<Integer, Integer> pair) {
        if (pair != null) {
            int intValue = ((Number) pair.getFirst()).intValue();
            int intValue2 = ((Number) pair.getSecond()).intValue();
            // A 100 by 500 image trips this check first, so only the size warning shows, not the
            // ratio one.
            if (intValue < 128 || intValue2 < 128) {
                ToastHelper.Companion.show(ResIds.c_pick_img_warn_size);
                return;
            }
            // Floats keep the division fractional: 1000 by 240 gives about 4.17, above 4, so the
            // ratio warning shows; 1000 by 250 gives exactly 4 and passes.
            float longSide = Math.max(intValue, intValue2);
            float shortSide = Math.min(intValue, intValue2);
            if (longSide / shortSide > 4.0f) {
                ToastHelper.Companion.show(ResIds.c_pick_img_warn_ratio);
            }
        }
    }

    /**
     * Returns the given pair only when the size fails the rule, and null when the image is
     * acceptable.
     */
    public static final Pair<Integer, Integer> checkImageSize(int width, int height) {
        if (width < 128 || height < 128) {
            return new Pair<>(Integer.valueOf(width), Integer.valueOf(height));
        }
        float longSide = Math.max(width, height);
        float shortSide = Math.min(width, height);
        if (longSide / shortSide <= 4.0f) {
            return null;
        }
        return new Pair<>(Integer.valueOf(width), Integer.valueOf(height));
    }

    public static final LinkedList getUnusedRefNames(List<PickImage> list) {
        // The string is read from the global context, so AppContextHolder must be set up before
        // this runs.
        String reference = AppContextHolder.INSTANCE.getContext().getString(ResIds.c_ref_references_image);
        // With a resource text of Ref, the candidates are Ref1 through Ref7, in that order.
        LinkedList l = new LinkedList((Collection) ListUtils.listOf(new String[]{reference + "1", reference + "2", reference + "3", reference + "4", reference + "5", reference + "6", reference + "7"}));
        for (PickImage pi : list) {
            // Each candidate appears once, so removing a name that is absent or repeated across
            // images changes nothing further.
            l.remove(pi.getImageName());
        }
        return l;
    }
}
