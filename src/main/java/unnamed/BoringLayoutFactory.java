/*
 * Builds an android.text.BoringLayout for single-line text by passing all eleven arguments
 * unchanged to its constructor: text, paint, outer width, alignment, spacing multiplier and
 * addition, metrics, include-pad flag, ellipsize mode, ellipsized width and a final boolean.
 */
package unnamed;

import android.text.BoringLayout;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;

public abstract class BoringLayoutFactory {
    public static BoringLayout createBoringLayout(CharSequence charSequence, TextPaint textPaint, int i, Layout.Alignment alignment, float f, float f2, BoringLayout.Metrics metrics, boolean z, TextUtils.TruncateAt truncateAt, int i2, boolean z3) {
        return new BoringLayout(charSequence, textPaint, i, alignment, f, f2, metrics, z, truncateAt, i2, z3);
    }
}
