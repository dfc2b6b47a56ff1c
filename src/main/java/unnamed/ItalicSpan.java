/*
 * Slants text by a horizontal skew of -0.25 on the paint, set for both measuring and drawing so
 * that layout and rendering agree.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class ItalicSpan extends MetricAffectingSpan {
    @Override
    public void updateMeasureState(TextPaint p) {
        p.setTextSkewX(-0.25f);
    }

    @Override
    public void updateDrawState(TextPaint p) {
        p.setTextSkewX(-0.25f);
    }
}
