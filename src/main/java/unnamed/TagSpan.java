/*
 * Draws a label as a rounded tag inside text, filled and outlined, with an optional icon before
 * the label. getSize widens the line's font metrics to the tag height and returns the total width.
 * draw then centres a rectangle of that height on the text's middle and paints the background,
 * border, icon and label. Both copy the incoming paint before setting text size, so the caller's
 * paint is left unchanged, and computeRect reads metrics from the original paint.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.brivetia.agent.feature.creation.ui.widget.taggedtext.TagIconRenderer;

public class TagSpan extends ReplacementSpan {
    public final float borderWidth;
    public final String label;
    public final TagConfig2 metrics;
    public final TagIconRenderer iconRenderer;
    public static final int CORNER_RADIUS = 8;
    public final float textSize;
    public int extraWidth;

    /** A tag with the default look and no icon, as the tagged input draws its "[@...]" references. */
    public TagSpan(String label, float density) {
        // Uses an icon renderer that adds no width and draws nothing, together with a TagConfig
        // built from literal defaults.
        this(density, label, NO_ICON, new TagConfig(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0, 0, 0, 0, 0xFFF, null));
    }

    private static final TagIconRenderer NO_ICON = new TagIconRenderer() {
        @Override
        public float measureIconWidth(Paint textPaint) {
            return 0f;
        }

        @Override
        public void drawIcon(Canvas canvas, float x, float y, float rectHeight, Paint textPaint) {
        }
    };

    public TagSpan(float density, String label, TagIconRenderer tagIconRenderer, TagConfig tagConfig) {
        this.textSize = density;
        this.label = label;
        this.iconRenderer = tagIconRenderer;
        // Every size getter below returns a value already passed through TagConfig.scale with
        // density.
        this.metrics = tagConfig.scale(density);
        // getTextSize returns borderWidth, so labels are drawn at density times 13; density 2
        // gives text size 26.
        this.borderWidth = density * 13.0f;
    }

    public float getTextSize() {
        return this.borderWidth;
    }

    public final float getStrokeWidth() {
        return this.metrics.getBorderWidth();
    }

    public final int getFillColor() {
        return this.metrics.getBackgroundColor();
    }

    public final int getStrokeColor() {
        return this.metrics.getBorderColor();
    }

    public final float getCornerRadius() {
        return this.metrics.getCornerRadius();
    }

    public final int getTextColor() {
        return this.metrics.getTextColor();
    }

    public final int getIconPadding() {
        return this.metrics.getLeftMargin();
    }

    public final int getIconPaddingEnd() {
        return this.metrics.getRightMargin();
    }

    public int getExtraWidth() {
        return this.extraWidth;
    }

    public final int getLeftTextPadding() {
        return this.metrics.getHorizontalPadding();
    }

    public final int getTopTextPadding() {
        return this.metrics.getTopMargin();
    }

    public final int getHeight() {
        return this.metrics.getTagHeight();
    }

    public final int getBottomTextPadding() {
        return this.metrics.getBottomMargin();
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint copyPaint = copyPaint(paint);
        // The width comes from the copied paint, so it matches getSize, while vertical placement
        // uses the original paint's font metrics.
        RectF computeRect = computeRect(x, y, measureWidth(copyPaint), paint);
        drawBackground(canvas, computeRect);
        float left = computeRect.left + getLeftTextPadding();
        TagIconRenderer tagIconRenderer = this.iconRenderer;
        float f = computeRect.top;
        float height = computeRect.height();
        // The icon is drawn at the rectangle's left edge plus the left text padding; the label
        // follows it, offset by the icon's width.
        tagIconRenderer.drawIcon(canvas, left, f, height, copyPaint);
        float measureIconWidth = this.iconRenderer.measureIconWidth(copyPaint);
        drawLabel(canvas, computeRect.left, centerY(computeRect.top, computeRect.bottom, copyPaint), copyPaint, measureIconWidth);
    }

    public final RectF computeRect(float x, int y, float measureWidth, Paint paint) {
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        int ascent = fontMetricsInt.ascent;
        // Ascent is negative, so this is the text's vertical centre around baseline y. For y=100,
        // ascent -20 and descent 6 it gives 93, and a height of 40 gives top 73 and bottom 113.
        float middle = y + ((fontMetricsInt.descent + ascent) / 2.0f);
        float top = middle - (getHeight() / 2.0f);
        float bottom = middle + (getHeight() / 2.0f);
        // The left margin shifts the rectangle right of x. measureTotal reserves the right margin
        // as a gap after the rectangle.
        float iconPadding = x + getIconPadding();
        return new RectF(iconPadding, top, measureWidth + iconPadding, bottom);
    }

    // Baseline that centres the text vertically between top and bottom
    public final float centerY(float top, float bottom, Paint paint) {
        // For top 73, bottom 113, ascent -20 and descent 6 this gives 93 + 7 = 100.
        return (top + bottom) / 2.0f - (paint.descent() + paint.ascent()) / 2.0f;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetrics) {
        Paint copyPaint = copyPaint(paint);
        // The metrics are widened before the width is returned, so the line is tall enough for the
        // tag.
        adjustMetrics(fontMetrics);
        return measureTotal(copyPaint);
    }

    public final int measureTotal(Paint paint) {
        // The total is left margin plus tag width plus right margin, truncated to int.
        return (int) (getIconPadding() + measureWidth(paint) + getIconPaddingEnd());
    }

    public final float measureWidth(Paint paint) {
        float measureIconWidth = this.iconRenderer.measureIconWidth(paint);
        float measureText = paint.measureText(this.label);
        // The padding counts twice, once per side. With padding 8, no icon, extraWidth 0 and a
        // label width of 50, the width is 66.
        return getLeftTextPadding() * 2 + measureIconWidth + getExtraWidth() + measureText;
    }

    public final void drawLabel(Canvas canvas, float left, float baseline, Paint paint, float iconWidth) {
        paint.setColor(getTextColor());
        // extraWidth is added here as well as in measureWidth, so a non-zero value widens the tag
        // and shifts the label by the same amount.
        canvas.drawText(this.label, left + getLeftTextPadding() + iconWidth + getExtraWidth(), baseline, paint);
    }

    public final void drawBackground(Canvas canvas, RectF rectF) {
        // Fresh paints keep the fill and border free of the text paint's settings. The fill is
        // drawn first, so the border lies on top.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getFillColor());
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(rectF, getCornerRadius(), getCornerRadius(), paint);
        Paint strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(getStrokeColor());
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(getStrokeWidth());
        canvas.drawRoundRect(rectF, getCornerRadius(), getCornerRadius(), strokePaint);
    }

    /**
     * drawLabel later sets the colour on this copy, so the caller's paint keeps its size and
     * colour.
     */
    public final Paint copyPaint(Paint paint) {
        Paint copy = new Paint(paint);
        copy.setTextSize(getTextSize());
        copy.setAntiAlias(true);
        return copy;
    }

    public final void adjustMetrics(Paint.FontMetricsInt fontMetricsInt) {
        if (fontMetricsInt != null) {
            int ascent = fontMetricsInt.ascent;
            int descent = fontMetricsInt.descent;
            int textHeight = descent - ascent;
            int height = (getHeight() - textHeight) / 2;
            // When the tag is taller than the text, half the difference goes above and below, plus
            // the paddings. With height 40, ascent -20 and descent 6, this gives ascent -27 minus
            // top padding and descent 13 plus bottom padding. An odd difference loses one pixel to
            // integer division.
            if (getHeight() > textHeight) {
                fontMetricsInt.ascent = (ascent - height) - getTopTextPadding();
                fontMetricsInt.descent = descent + height + getBottomTextPadding();
            } else {
                fontMetricsInt.ascent = ascent - getTopTextPadding();
                fontMetricsInt.descent = descent + getBottomTextPadding();
            }
            // top and bottom are set to the adjusted ascent and descent, so the line box uses
            // exactly those extents.
            fontMetricsInt.top = fontMetricsInt.ascent;
            fontMetricsInt.bottom = fontMetricsInt.descent;
        }
    }
}
