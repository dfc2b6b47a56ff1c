/*
 * Reads image metadata from an ImageSource without decoding pixels: width, height and MIME type
 * through BitmapFactory in bounds-only mode, and the EXIF orientation through ExifInterface. Each
 * read opens its own stream from the source through BufferFactory. It closes that stream on
 * success and on failure, adding any close error to the first error as suppressed. Exceptions,
 * checked ones included, leave through sneakyThrow, so no throws clause is needed.
 */
package unnamed;

import android.graphics.BitmapFactory;

import androidx.exifinterface.media.ExifInterface;

import com.github.panpf.zoomimage.subsampling.ImageSource;
import com.github.panpf.zoomimage.subsampling.RegionDecoder;

import java.io.InputStream;

/**
 * ImageSource 的辅助工具。
 */
public abstract class ImageSourceUtils {

    /**
     * 读取图片尺寸与 MIME 类型。
     */
    public static final ImageInfo readImageSize(ImageSource source) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeStream only fills outWidth, outHeight and
            // outMimeType and returns no bitmap.
            options.inJustDecodeBounds = true;
            InputStream stream = BufferFactory.create(source.O8〇oO8〇88()).inputStream();
            try {
                BitmapFactory.decodeStream(stream, null, options);
            } catch (Throwable e) {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Throwable closeError) {
                        ThrowableUtils.addSuppressed(e, closeError);
                    }
                }
                throw e;
            }
            if (stream != null) {
                stream.close();
            }
            String mimeType = options.outMimeType;
            // An unrecognized format leaves outMimeType null, which is replaced here by an empty
            // string.
            if (mimeType == null) {
                mimeType = "";
            }
            long size = PackedSizes2.pack(options.outWidth, options.outHeight);
            return new ImageInfo(size, mimeType, null);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * 读取 EXIF 方向配置。
     */
    public static final int readExifOrientation(ImageSource source) {
        try {
            InputStream stream = BufferFactory.create(source.O8〇oO8〇88()).inputStream();
            int orientation;
            try {
                ExifInterface exifInterface = new ExifInterface(stream);
                // A stream with no orientation tag gives ORIENTATION_UNDEFINED.
                orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            } catch (Throwable e) {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Throwable closeError) {
                        ThrowableUtils.addSuppressed(e, closeError);
                    }
                }
                throw e;
            }
            if (stream != null) {
                stream.close();
            }
            return orientation;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * 创建 RegionDecoder 工厂。
     */
    public static final RegionDecoder.Factory createRegionDecoderFactory() {
        return new RegionDecoderFactory.DefaultFactory();
    }

    // 重新抛出异常而无需声明受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The method never returns. Its RuntimeException return type only lets callers write throw
        // sneakyThrow(e), so Java sees the path end there.
        throw (T) thrown;
    }
}
