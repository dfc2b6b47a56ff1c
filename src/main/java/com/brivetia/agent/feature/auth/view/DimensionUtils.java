/*
 * Converts sp and dp sizes to whole pixels through the shared Companion instance, using the given
 * context's display metrics, so callers need a live Context.
 */
package com.brivetia.agent.feature.auth.view;

import android.content.Context;
import android.util.TypedValue;

import unnamed.BaseMarkerB;

public abstract class DimensionUtils {
    public static final Companion INSTANCE = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        public Companion(BaseMarkerB baseMarkerB) {
            this();
        }

        public final int spToPx(Context context, float value) {
            // Unit 2 is sp, scaled by density and font scale; the cast truncates, so 10.7 px
            // becomes 10.
            return (int) TypedValue.applyDimension(2, value, context.getResources().getDisplayMetrics());
        }

        public final int dpToPx(Context context, float value) {
            // Unit 1 is dp; at density 2.0, 10 dp gives 20 px.
            return (int) TypedValue.applyDimension(1, value, context.getResources().getDisplayMetrics());
        }
    }
}
