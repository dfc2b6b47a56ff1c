/*
 * Turns base64 image text into a BitmapDrawable scaled from a source density to the screen's
 * density, returning null on any failure; closeQuietly closes the stream without letting errors
 * escape.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayInputStream;
import java.io.Closeable;

public abstract class DrawableDecoder {
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable ignored) {
            }
        }
    }

    public static Drawable decodeDrawable(String base64Image, Context context) {
        // Treats the image as drawn for 480 dpi.
        return decodeDrawableWithDensity(base64Image, context, 480);
    }

    public static Drawable decodeDrawableWithDensity(String base64Image, Context context, int density) {
        ByteArrayInputStream inputStream = null;
        try {
            inputStream = new ByteArrayInputStream(Base642.decode(base64Image));
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // A density of zero or less falls back to 240, and decoding then scales by screen
            // density over this value, e.g. a 480 image on a 240 dpi screen comes out at half
            // size.
            opts.inDensity = density > 0 ? density : 240;
            opts.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, opts);
            Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
            closeQuietly(inputStream);
            return drawable;
        } catch (Throwable ignored) {
            closeQuietly(inputStream);
            return null;
        }
    }
}
