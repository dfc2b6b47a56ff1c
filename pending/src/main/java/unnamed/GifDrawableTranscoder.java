/*
 * Turns a decoded GIF drawable back into raw bytes: it reads the drawable's backing ByteBuffer,
 * converts it with BufferStreams.toBytes and wraps the result in a GifBytesResource.
 */
package unnamed;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import java.nio.ByteBuffer;

public class GifDrawableTranscoder implements ResourceTranscoder {
    @Override
    public Resource transcode(Resource resource, DecodeOptions decodeOptions) {
        ByteBuffer buffer = ((GifDrawable) resource.get()).getBuffer();
        return new GifBytesResource(BufferStreams.toBytes(buffer));
    }
}
