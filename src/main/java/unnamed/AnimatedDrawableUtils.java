/*
 * Connects coil animated-image types to Android's platform drawable API. It reads a whole okio
 * source into a direct buffer, maps coil's PixelOpacity to the pixel-format ints that
 * PostProcessor expects, wraps optional start and end lambdas as an Animatable2 callback, and
 * adapts an AnimatedTransformation into a PostProcessor.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.PostProcessor;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

import coil3.gif.AnimatedTransformation;
import coil3.gif.PixelOpacity;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;

import okio.BufferedSource;

public abstract class AnimatedDrawableUtils {
    // Buffers the whole source in memory and drains it into a single direct byte buffer.
    public static final ByteBuffer readToByteBuffer(BufferedSource bufferedSource) throws IOException {
        // Asking for Long.MAX_VALUE bytes makes the source pull everything into its buffer, so the
        // size read next is the full length.
        bufferedSource.request(Long.MAX_VALUE);
        ByteBuffer allocateDirect = ByteBuffer.allocateDirect((int) bufferedSource.getBuffer().size());
        // A single read may move only part of the data, so the loop runs until the source buffer
        // is empty.
        while (!bufferedSource.getBuffer().exhausted()) {
            bufferedSource.getBuffer().read(allocateDirect);
        }
        ((Buffer) allocateDirect).flip();
        return allocateDirect;
    }

    public static final int toPixelFormat(PixelOpacity pixelOpacity){
        int value;
        // The results are the Android PixelFormat values UNKNOWN (0), TRANSLUCENT (-3) and OPAQUE
        // (-1); UNKNOWN tells the decoder that opacity did not change.
        switch (pixelOpacity){
            case UNCHANGED:
                value = 0;
                break;
            case TRANSLUCENT:
                value = -3;
                break;
            case OPAQUE:
                value = -1;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return value;
    }

    /**
     * Either lambda may be null and is then skipped; the drawable passed to the callback is
     * ignored.
     */
    public static final Animatable2.AnimationCallback animationCallback(final Function0 onStart, final Function0 onEnd) {
        return new Animatable2.AnimationCallback() {
            public void onAnimationStart(Drawable drawable) {
                Function0 onStart2 = onStart;
                if (onStart2 != null) {
                    onStart2.invoke();
                }
            }

            public void onAnimationEnd(Drawable drawable) {
                Function0 onEnd2 = onEnd;
                if (onEnd2 != null) {
                    onEnd2.invoke();
                }
            }
        };
    }

    public static final int applyAnimatedTransformation(final AnimatedTransformation transformation, Canvas canvas) {
        return toPixelFormat(transformation.transform(canvas));
    }

    public static final PostProcessor asPostProcessor(final AnimatedTransformation transformation) {
        return new PostProcessor() {
            @Override
            public final int onPostProcess(Canvas canvas) {
                // Each frame is drawn by the transformation on the given canvas, and its reported
                // opacity is converted into the int the decoder reads.
                return applyAnimatedTransformation(transformation, canvas);
            }
        };
    }
}
