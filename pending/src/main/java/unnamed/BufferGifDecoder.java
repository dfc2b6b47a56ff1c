/*
 * Checks whether a ByteBuffer holds GIF data and decodes it into a GifResource that wraps an
 * animated GifDrawable. handles and isGifData decide whether this decoder applies. decode passes
 * to decodeFromBuffer, which borrows a GifHeaderReader from the pool and releases it when done.
 * decodeGif parses the header, chooses a bitmap config and a power-of-two sample size, builds a
 * GifDecoder through the factory and reads the first frame. The static default pool and factory
 * are shared by every instance built with the four-argument constructor.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Queue;

/**
 * Decodes GIF data held in a {@link ByteBuffer} into a {@link GifDrawable}.
 */
public class BufferGifDecoder implements ResourceDecoder<ByteBuffer, GifDrawable> {
  private static final String TAG = "BufferGifDecoder";
  /**
   * Shared by every instance built with the four-argument constructor; the six-argument
   * constructor can supply another factory.
   */
  public static final GifDecoderFactory defaultFactory = new GifDecoderFactory();
  /**
   * One static pool, so readers released by one decoder instance can be handed out to another.
   */
  public static final GifDecoderPool defaultPool = new GifDecoderPool();
  public final Context appContext;
  public final List<ImageHeaderParser> parsers;
  public final GifDecoderFactory decoderFactory;
  public final PooledBitmapProvider bitmapProvider;
  public final GifDecoderPool pool;

  public BufferGifDecoder(Context context, List<ImageHeaderParser> parsers, BitmapPool bitmapPool,
      ArrayPool arrayPool) {
    this(context, parsers, bitmapPool, arrayPool, defaultPool, defaultFactory);
  }

  public BufferGifDecoder(Context context, List<ImageHeaderParser> parsers, BitmapPool bitmapPool,
      ArrayPool arrayPool, GifDecoderPool pool, GifDecoderFactory decoderFactory) {
    // Only the application context is kept, and it is what each GifDrawable later receives.
    this.appContext = context.getApplicationContext();
    this.parsers = parsers;
    this.decoderFactory = decoderFactory;
    // One provider per decoder instance, passed to every GifDecoder this instance builds.
    this.bitmapProvider = new PooledBitmapProvider(bitmapPool, arrayPool);
    this.pool = pool;
  }

  @Override
  public boolean handles(ByteBuffer source, DecodeOptions options) throws IOException {
    return isGifData(source, options);
  }

  public boolean isGifData(final ByteBuffer data, DecodeOptions options) throws IOException {
    // The option is tested first, so when animation is disabled the header parsers never read the
    // buffer.
    return !options.get(GifOptionKeys.disableAnimation)
        && ImageHeaderParserUtils.getType(parsers, data) == ImageHeaderParser.ImageType.GIF;
  }

  @Override
  public Resource decode(ByteBuffer buffer, int width, int height, DecodeOptions options) {
    return decodeFromBuffer(buffer, width, height, options);
  }

  public GifResource decodeFromBuffer(ByteBuffer buffer, int width, int height, DecodeOptions options) {
    // The reader is bound to this buffer by obtain and must go back to the pool whatever decodeGif
    // does.
    final GifHeaderReader parser = pool.obtain(buffer);
    try {
      return decodeGif(buffer, width, height, parser, options);
    } finally {
      pool.release(parser);
    }
  }

  public final GifResource decodeGif(ByteBuffer buffer, int width, int height, GifHeaderReader parser,
      DecodeOptions options) {
    long startNanos = ElapsedTime.nowNanos();

    try {
      final ImageInfo header = parser.parseHeader();
      // A header with no frames or a status other than STATUS_OK produces null instead of a
      // resource.
      if (header.getFrameCount() <= 0 || header.getStatus() != GifDecoder.STATUS_OK) {
        return null;
      }

      // Only PREFER_RGB_565 selects RGB_565; any other value of the option gives ARGB_8888.
      final Bitmap.Config config =
          options.get(GifOptionKeys.decodeFormat) == DecodeFormat.PREFER_RGB_565
              ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;
      int sampleSize = calculateSampleSize(header, width, height);

      final GifDecoder gifDecoder = decoderFactory.build(bitmapProvider, header, buffer, sampleSize);
      gifDecoder.setDefaultBitmapConfig(config);
      gifDecoder.〇Ooo();
      Bitmap firstFrame = gifDecoder.getNextFrame();
      // If the first frame cannot be decoded, null is returned and no drawable is built.
      if (firstFrame == null) {
        return null;
      }

      IdentityTransformation unitTransformation = IdentityTransformation.getInstance();
      final GifDrawable gifDrawable =
          new GifDrawable(appContext, gifDecoder, unitTransformation, width, height, firstFrame);
      return new GifResource(gifDrawable);
    } finally {
      // The elapsed time is only computed when verbose logging is enabled for this tag.
      if (Log.isLoggable(TAG, Log.VERBOSE)) {
        ElapsedTime.elapsedMillis(startNanos);
      }
    }
  }

  /**
   * Takes the smaller of the two integer ratios and rounds it down to a power of two. For a
   * 400x300 GIF and a 100x100 target, min(300/100, 400/100) = 3 and highestOneBit(3) = 2. A target
   * larger than the GIF gives a ratio of 0, which becomes 1. A target width or height of zero
   * throws ArithmeticException from the integer division.
   */
  public static int calculateSampleSize(ImageInfo gifHeader, int targetWidth,
      int targetHeight) {
    int exactSampleSize =
        Math.min(gifHeader.getHeight() / targetHeight, gifHeader.getWidth() /
            targetWidth);
    int sampleSize = exactSampleSize == 0 ? 0 : Integer.highestOneBit(exactSampleSize);
    // Rounded down to a power of two, never below 1.
    sampleSize = Math.max(1, sampleSize);
    if (Log.isLoggable(TAG, Log.VERBOSE) && sampleSize > 1) {
      gifHeader.getWidth();
      gifHeader.getHeight();
    }
    return sampleSize;
  }

  /**
   * Returns a StandardGifDecoder over the buffer. Passing another factory to the six-argument
   * constructor changes which GifDecoder is built.
   */
  public static class GifDecoderFactory {
    public GifDecoder build(GifDecoder.BitmapProvider bitmapProvider, ImageInfo gifHeader,
        ByteBuffer data, int sampleSize) {
      return new StandardGifDecoder(bitmapProvider, gifHeader, data, sampleSize);
    }
  }

  /**
   * Both methods synchronize on the pool, so the shared static instance can be used from several
   * threads.
   */
  public static class GifDecoderPool {
    public final Queue<GifHeaderReader> buffers = ObjectsUtil.createQueue(0);

    public synchronized GifHeaderReader obtain(ByteBuffer buffer) {
      GifHeaderReader result = buffers.poll();
      if (result == null) {
        result = new GifHeaderReader();
      }

      // Uses a queued reader if there is one, otherwise a new reader, and returns whatever setData
      // returns for the buffer.
      return result.setData(buffer);
    }

    public synchronized void release(GifHeaderReader parser) {
      // The reader is cleared before it is queued; the next obtain then binds fresh data with
      // setData.
      parser.clear();
      buffers.offer(parser);
    }
  }
}
