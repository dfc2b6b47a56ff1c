/*
 * Reports the full screen width and height in pixels through a shared INSTANCE. It uses maximum
 * window metrics on API 31 and later, and the default display's real metrics before that. The
 * no-argument getters route through the $default helpers, which substitute the context held by
 * AppContextHolder, so that holder must already hold a context when they run.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public final class ScreenSize {
    public static final ScreenSize INSTANCE = new ScreenSize();

    /**
     * Bit 1 of the mask means the context was omitted. getWidth() passes 1, and 1 & 1 is nonzero,
     * so the null argument is replaced.
     */
    public static int getWidth$default(ScreenSize screenSize, Context context, int i, Object obj) {
        if ((i & 1) != 0) {
            context = AppContextHolder.INSTANCE.getContext();
        }
        return screenSize.getWidth(context);
    }

    public final int getWidth() {
        return getWidth$default(this, null, 1, null);
    }

    public final int getWidth(Context context) {
        Object systemService = context.getSystemService("window");
        WindowManager windowManager = (WindowManager) systemService;
        // The bounds of the maximum window metrics give the largest area a window may occupy,
        // whatever size the window has now.
        if (Build.VERSION.SDK_INT >= 31) {
            Rect bounds = windowManager.getMaximumWindowMetrics().getBounds();
            return bounds.width();
        }
        Display defaultDisplay = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getRealMetrics reports the full display size, including areas taken by system
        // decorations.
        defaultDisplay.getRealMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public static int getHeight$default(ScreenSize screenSize, Context context, int i, Object obj) {
        if ((i & 1) != 0) {
            context = AppContextHolder.INSTANCE.getContext();
        }
        return screenSize.getHeight(context);
    }

    public final int getHeight() {
        return getHeight$default(this, null, 1, null);
    }

    public final int getHeight(Context context) {
        Object systemService = context.getSystemService("window");
        WindowManager windowManager = (WindowManager) systemService;
        if (Build.VERSION.SDK_INT >= 31) {
            Rect bounds = windowManager.getMaximumWindowMetrics().getBounds();
            return bounds.height();
        }
        Display defaultDisplay = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getRealMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }
}
