/*
 * Converts density-independent pixels to whole device pixels using a context's display metrics.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;

public final class DimensionUtils {
    public static final DimensionUtils INSTANCE = new DimensionUtils();

    public static int dpToPx$default(DimensionUtils dimensionUtils, float f, Context context, int mask, Object marker) {
        // Bit 2 of mask means the caller left out the context, so the application context is used
        // instead.
        return dimensionUtils.dpToPx(f, (mask & 2) != 0 ? AppContextHolder.INSTANCE.getAppContext() : context);
    }

    public final int dpToPx(float f, Context context) {
        // Adding 0.5 before the int cast rounds positive results to the nearest whole number: 10
        // dp at density 2.75 gives 27.5, which becomes 28.
        return (int) (TypedValue.applyDimension(1, f, context.getResources().getDisplayMetrics()) + 0.5d);
    }
}
