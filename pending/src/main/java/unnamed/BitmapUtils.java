/*
 * Bitmap helpers: a config lookup that never returns null, a one-line debug label, and a check
 * that the caller runs on the main looper, reporting otherwise through CoroutineErrors.fail.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Looper;

public abstract class BitmapUtils {
    public static final Bitmap.Config getConfigOrDefault(Bitmap $this$configOrDefault) {
        Bitmap.Config config = $this$configOrDefault.getConfig();
        // getConfig can return null, so ARGB_8888 is used instead.
        return config == null ? Bitmap.Config.ARGB_8888 : config;
    }

    /**
     * A 100x50 bitmap gives Bitmap@<hash>(100x50,ARGB_8888); the raw getConfig is printed, so it
     * can show null.
     */
    public static final String describe(Bitmap $this$describe) {
        StringBuilder sb = new StringBuilder();
        sb.append("Bitmap@").append(MathUtilsKt.toHexHash($this$describe)).append("(");
        sb.append($this$describe.getWidth()).append("x").append($this$describe.getHeight());
        sb.append(",").append($this$describe.getConfig()).append(")");
        return sb.toString();
    }

    public static final void assertMainThread() {
        if (!ObjectEquality.areEqual(Looper.myLooper(), Looper.getMainLooper()))
            CoroutineErrors.fail("This method must be executed in the UI thread");
    }

}
