/*
 * Creates a ViewSizeResolverImpl for a view, with a variant that fills in a default argument.
 */
package unnamed;

import android.view.View;

import coil3.size.ViewSizeResolver;

public abstract class ViewSizeResolverKt {
    public static final ViewSizeResolver viewSizeResolver(View $this$viewSizeResolver, boolean subtractPadding) {
        return new ViewSizeResolverImpl($this$viewSizeResolver, subtractPadding);
    }

    public static ViewSizeResolver viewSizeResolver$default(View view, boolean subtractPadding, int mask, Object marker) {
        // Bit 2 of mask marks subtractPadding as omitted, which then defaults to true. Mask 2
        // gives true whatever was passed, while mask 0 keeps the passed value.
        if ((mask & 2) != 0) {
            subtractPadding = true;
        }

        return viewSizeResolver(view, subtractPadding);
    }
}
