/*
 * Reserves the theme's block margin before each line of a span. On the line where the span starts,
 * it draws a drawable inside that margin, sized to three quarters of the margin width and of the
 * text height and centred both ways. A stateful drawable gets STATE_CHECKED or an empty state from
 * the mutable checked flag, and the canvas state is saved and restored around the draw.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

import io.noties.markwon.core.MarkwonTheme;
import io.noties.markwon.utils.LeadingMarginUtils;

public class CheckedLeadingMarginSpan implements LeadingMarginSpan {
    public static final int[] EMPTY_STATE = new int[0];
    public static final int[] STATE_CHECKED = {16842912};
    public boolean checked;
    public final MarkwonTheme delegate;
    public final Drawable drawable;

    public CheckedLeadingMarginSpan(MarkwonTheme delegate, Drawable drawable, boolean checked) {
        this.delegate = delegate;
        this.drawable = drawable;
        this.checked = checked;
    }

    @Override
    public void drawLeadingMargin(Canvas canvas, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
        if (first && LeadingMarginUtils.selfStart(start, text, this)) {
            int letterHeight = (int) (p.descent() - p.ascent() + 0.5f);
            float letterOffsetY = p.ascent();
            int saveCount = canvas.save();
            try {
                int margin = this.delegate.getBlockMargin();
                int checkWidth = (int) ((margin * 0.75f) + 0.5f);
                int checkHeight = (int) ((letterHeight * 0.75f) + 0.5f);
                this.drawable.setBounds(0, 0, checkWidth, checkHeight);
                if (this.drawable.isStateful()) {
                    int[] state = EMPTY_STATE;
                    if (this.checked) {
                        state = STATE_CHECKED;
                    }
                    this.drawable.setState(state);
                }
                // With margin 40, checkWidth is 30, so the inset is 5: x+5 for left-to-right, and
                // x-5-30 for right-to-left, measuring back from x.
                int drawableX = dir > 0 ? x + ((margin - checkWidth) / 2) : (x - ((margin - checkWidth) / 2)) - checkWidth;
                // Ascent is negative: with ascent -16, descent 4 and baseline 100, letterHeight is
                // 20, checkHeight is 15 and the drawable top is 84 + 2 = 86.
                int drawableY = ((int) ((baseline + letterOffsetY) + 0.5f)) + ((letterHeight - checkHeight) / 2);
                canvas.translate(drawableX, drawableY);
                this.drawable.draw(canvas);
            } finally {
                canvas.restoreToCount(saveCount);
            }
        }
    }

    @Override
    public int getLeadingMargin(boolean first) {
        return this.delegate.getBlockMargin();
    }
}
