/*
 * Lazily creates one Handler bound to the main Looper and hands it out through two getters. It
 * also converts a Drawable's intrinsic dimensions into a packed Compose Size. The lazy holder uses
 * the NONE thread-safety mode, so its first initialization is not synchronized.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import androidx.compose.ui.geometry.Size;
import androidx.compose.ui.geometry.SizeKt;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

public abstract class MainThreadHandler {

    /**
     * With LazyThreadSafetyMode.NONE, concurrent first calls to getValue may run createMainHandler
     * more than once.
     */
    public static final Lazy mainHandlerLazy = kotlin.LazyKt.lazy(LazyThreadSafetyMode.NONE, MainThreadHandler::createMainHandler);

    public static Handler createMainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    public static final Handler getMainHandler() {
        Object value = mainHandlerLazy.getValue();
        return (Handler) value;
    }

    public static final Handler mainHandler() {
        return getMainHandler();
    }

    public static final long drawableSize(Drawable drawable) {
        return computeDrawableSize(drawable);
    }

    // Unspecified when the drawable reports a negative intrinsic width or height
    public static final long computeDrawableSize(Drawable drawable) {
        if (drawable.getIntrinsicWidth() >= 0 && drawable.getIntrinsicHeight() >= 0) {
            // A drawable of 24 by 16 yields Size(24f, 16f) packed into a long, and a zero width or
            // height still counts as valid.
            return SizeKt.Size(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return Size.Companion.getUnspecified_NH_jbRc();
    }
}
