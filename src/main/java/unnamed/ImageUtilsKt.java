/*
 * Checks, by size and by shape, whether an image picked by content Uri may be used.
 * loadImageCategory gets the byte size through getFileSize, then reads only the image header for
 * width and height. classifyImage turns those three numbers into a ValidationResult. Descriptors,
 * cursors and streams are closed through CloseableKt.closeFinally on both normal and failing
 * paths.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.InputStream;

import kotlin.io.CloseableKt;

public abstract class ImageUtilsKt {
    /**
     * Uses the descriptor's stat size when it is 0 or more. A negative size or a null descriptor
     * falls through to the provider's "_size" column. The result is -1 when the cursor is null,
     * the column is absent or there are no rows.
     */
    public static final long getFileSize(Context context, Uri uri) throws FileNotFoundException {
        long size;
        ParcelFileDescriptor fd = context.getContentResolver().openFileDescriptor(uri, "r");
        if (fd != null) {
            try {
                size = fd.getStatSize();
            } catch (Throwable th2) {
                try {
                    throw th2;
                } finally {
                    CloseableKt.closeFinally(fd, th2);
                }
            }
            CloseableKt.closeFinally(fd, null);
            if (size >= 0) {
                return size;
            }
        }
        // Fall back to the size column reported by the content provider
        Cursor cursor = context.getContentResolver().query(uri, new String[]{"_size"}, null, null, null);
        if (cursor != null) {
            try {
                int indexSize = cursor.getColumnIndex("_size");
                size = indexSize >= 0 && cursor.moveToFirst() ? cursor.getLong(indexSize) : -1L;
            } catch (Throwable th4) {
                try {
                    throw th4;
                } finally {
                    CloseableKt.closeFinally(cursor, th4);
                }
            }
            CloseableKt.closeFinally(cursor, null);
            return size;
        }
        return -1L;
    }

    public static final ValidationResult loadImageCategory(Context context, Uri uri) {
        try {
            context.getClass();
            uri.getClass();
            long size = getFileSize(context, uri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inJustDecodeBounds makes decodeStream fill only outWidth and outHeight, without
            // allocating pixels. If the stream is null or decoding fails, the dimensions stay
            // non-positive and the shape check passes.
            options.inJustDecodeBounds = true;
            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            if (inputStream != null) {
                try {
                    BitmapFactory.decodeStream(inputStream, null, options);
                } catch (Throwable th2) {
                    try {
                        throw th2;
                    } finally {
                        CloseableKt.closeFinally(inputStream, th2);
                    }
                }
                CloseableKt.closeFinally(inputStream, null);
            }
            return classifyImage(size, options.outWidth, options.outHeight);
        } catch (Throwable th) {
            // Rethrows the caught Throwable unchanged, including a FileNotFoundException, without
            // declaring it.
            throw sneakyThrow(th);
        }
    }

    public static final ValidationResult classifyImage(long size, int width, int height) {
        // Size is tested first, so an oversized image is TooLarge whatever its shape. 20971520 is
        // 20 × 1024 × 1024 bytes. An unknown size of -1 passes this test.
        if (size > 20971520) {
            return ValidationResult.TooLarge.INSTANCE;
        }
        if (width <= 0 || height <= 0) {
            return ValidationResult.Valid.INSTANCE;
        }
        // Divides the longer side by the shorter, so orientation does not matter. For example,
        // 1000x200 gives 5 and is rejected, while 800x200 gives exactly 4 and is Valid.
        float aspectRatio = (float) Math.max(width, height) / Math.min(width, height);
        if (aspectRatio > 4.0f) {
            return ValidationResult.IncorrectAspectRatio.INSTANCE;
        }
        return ValidationResult.Valid.INSTANCE;
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
