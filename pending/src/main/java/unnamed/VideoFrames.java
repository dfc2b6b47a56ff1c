/*
 * Fetches video frames from a MediaMetadataRetriever with a preferred Bitmap.Config passed through
 * BitmapParams. The two time-based helpers use BitmapParams only on API 30 and above; below that
 * they call the older overloads, where the config has no effect.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;

public abstract class VideoFrames {
    /**
     * Builds BitmapParams on every call, with no SDK branch, and returns getFrameAtIndex's frame
     * for index i.
     */
    public static final Bitmap frameAtIndex(MediaMetadataRetriever mediaMetadataRetriever, int i, Bitmap.Config config) {
        MediaMetadataRetriever.BitmapParams bitmapParams = new MediaMetadataRetriever.BitmapParams();
        bitmapParams.setPreferredConfig(config);
        Sentinel sentinel = Sentinel.INSTANCE;
        return mediaMetadataRetriever.getFrameAtIndex(i, bitmapParams);
    }

    /**
     * j is the time in microseconds and i the retrieval option, both passed unchanged to
     * getFrameAtTime.
     */
    public static final Bitmap frameAtTime(MediaMetadataRetriever mediaMetadataRetriever, long j, int i, Bitmap.Config config) {
        if (Build.VERSION.SDK_INT < 30) {
            return mediaMetadataRetriever.getFrameAtTime(j, i);
        }
        MediaMetadataRetriever.BitmapParams bitmapParams = new MediaMetadataRetriever.BitmapParams();
        bitmapParams.setPreferredConfig(config);
        return mediaMetadataRetriever.getFrameAtTime(j, i, bitmapParams);
    }

    /**
     * i2 and i3 are the destination width and height, passed to getScaledFrameAtTime with time j
     * and option i.
     */
    public static final Bitmap scaledFrameAtTime(MediaMetadataRetriever mediaMetadataRetriever, long j, int i, int i2, int i3, Bitmap.Config config) {
        if (Build.VERSION.SDK_INT < 30) {
            return mediaMetadataRetriever.getScaledFrameAtTime(j, i, i2, i3);
        }
        MediaMetadataRetriever.BitmapParams bitmapParams = new MediaMetadataRetriever.BitmapParams();
        bitmapParams.setPreferredConfig(config);
        return mediaMetadataRetriever.getScaledFrameAtTime(j, i, i2, i3, bitmapParams);
    }
}
