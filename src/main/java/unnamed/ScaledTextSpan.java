package unnamed;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class ScaledTextSpan extends MetricAffectingSpan {

    @Override
    public void updateDrawState(TextPaint tp) {
        applyScale(tp);
    }

    @Override
    public void updateMeasureState(TextPaint tp) {
        applyScale(tp);
    }

    /**
     * Size shrinks first so ascent() reflects the smaller font; a negative ascent then raises the
     * baseline.
     */
    public final void applyScale(TextPaint tp) {
        // Scale down font size to 75% of original
        tp.setTextSize(tp.getTextSize() * 0.75f);

        // Shift the baseline up by half of the (negative) ascent
        tp.baselineShift += (int) (tp.ascent() / 2);
    }
}
