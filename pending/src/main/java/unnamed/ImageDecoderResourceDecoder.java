/*
 * Glide resource decoder that accepts every ImageDecoder.Source. It decodes the source with a
 * header listener built from the requested width, height and options, then wraps the bitmap in a
 * pooled resource. handles and decode only forward to handlesSource and decodeSource.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.util.Log;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.io.IOException;

/**
 * Decodes an [ImageDecoder.Source] into a bitmap resource.
 */
public final class ImageDecoderResourceDecoder implements ResourceDecoder<ImageDecoder.Source, Bitmap> {
    /**
     * One SimpleBitmapPool exists per decoder instance, and every resource this decoder returns is
     * tied to it.
     */
    public final BitmapPool bitmapPool = new SimpleBitmapPool();

    @Override
    public boolean handles(ImageDecoder.Source source, DecodeOptions options) {
        return handlesSource(source, options);
    }

    public boolean handlesSource(ImageDecoder.Source source, DecodeOptions options) {
        return true;
    }

    @Override
    public Resource<Bitmap> decode(ImageDecoder.Source source, int width, int height,
                                   DecodeOptions options) throws IOException {
        return decodeSource(source, width, height, options);
    }

    public Resource<Bitmap> decodeSource(ImageDecoder.Source source, int width, int height,
                                         DecodeOptions options) throws IOException {
        // ImageDecoder calls this listener once the header is read, so any size or option it sets
        // applies before pixel decoding.
        TargetSizeHeaderListener listener = new TargetSizeHeaderListener(width, height, options);
        Bitmap result = ImageDecoder.decodeBitmap(source, listener);
        if (Log.isLoggable("BitmapImageDecoder", Log.VERBOSE)) {
            result.getWidth();
            result.getHeight();
        }

        return new PooledBitmapResource(result, bitmapPool);

    }
}
