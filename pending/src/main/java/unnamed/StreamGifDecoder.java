/*
 * Decodes GIF images from input streams. It reads the whole stream into a byte array and passes
 * it, wrapped in a ByteBuffer, to the byte-buffer decoder given at construction. handles first
 * checks the disableAnimation option and then the header type reported by the parsers. A read
 * failure yields a null resource instead of an exception.
 */
package unnamed;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * A decoder that decodes gifs from {@link java.io.InputStream}s.
 */
public class StreamGifDecoder implements ResourceDecoder {
    public final List<ImageHeaderParser> parsers;
    public final ArrayPool byteArrayPool;
    public final ResourceDecoder byteBufferDecoder;

    public StreamGifDecoder(List<ImageHeaderParser> parsers,
                            ResourceDecoder byteBufferDecoder, ArrayPool byteArrayPool) {
        this.parsers = parsers;
        this.byteBufferDecoder = byteBufferDecoder;
        this.byteArrayPool = byteArrayPool;
    }

    @Override
    public boolean handles(Object source, DecodeOptions options) throws IOException {
        // The cast assumes an InputStream; any other source type throws ClassCastException.
        return isGifStream((InputStream) source, options);
    }

    public Resource decodeStream(InputStream source, int width, int height,
                                 DecodeOptions options)
            throws IOException {
        byte[] data = streamToBytes(source);

        // Null comes from a failed read in streamToBytes and is passed straight back to the
        // caller.
        if (data == null) {
            return null;
        }
        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        return byteBufferDecoder.decode(byteBuffer, width, height, options);
    }

    @Override
    public Resource decode(Object source, int width, int height, DecodeOptions options) throws IOException {
        return decodeStream((InputStream) source, width, height, options);
    }

    @SuppressWarnings("PMD.AssignmentInOperand")
    public static byte[] streamToBytes(InputStream is) {
        // Reads in 16384-byte chunks until read returns -1, so memory grows with the full stream
        // length.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(16384);
        try {
            byte[] data = new byte[16384];
            int nRead;
            while ((nRead = is.read(data)) != -1) {
                buffer.write(data, 0, nRead);
            }
            buffer.flush();
        } catch (IOException e) {
            // The warning is logged only when WARN is loggable for this tag; the error then
            // becomes a null result.
            if (Log.isLoggable("StreamGifDecoder", Log.WARN)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", e);
            }
            return null;
        }
        return buffer.toByteArray();
    }

    public boolean isGifStream(InputStream source, DecodeOptions options) throws IOException {
        boolean disableAnimation = (Boolean) options.get(GifOptions.disableAnimation);
        // When animation is disabled, the stream is never examined, and this decoder declines it.
        if (disableAnimation) return false;
        // The parsers read the header from the same stream that decode later reads.
        ImageHeaderParser.ImageType type = ImageHeaderParserUtils.getType(parsers, source, byteArrayPool);
        return type == ImageHeaderParser.ImageType.GIF;
    }
}
