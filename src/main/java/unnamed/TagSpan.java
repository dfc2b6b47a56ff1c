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

    public TagSpan(float f, String str, TagIconRenderer tagIconRenderer, TagConfig tagConfig) {
        this.textSize = f;
        this.label = str;
        this.iconRenderer = tagIconRenderer;
        this.metrics = tagConfig.scale(f);
        this.borderWidth = f * 13.0f;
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
        RectF computeRect = computeRect(x, y, measureWidth(copyPaint), paint);
        drawBackground(canvas, computeRect);
        float left = computeRect.left + getLeftTextPadding();
        TagIconRenderer tagIconRenderer = this.iconRenderer;
        float f = computeRect.top;
        float height = computeRect.height();
        tagIconRenderer.drawIcon(canvas, left, f, height, copyPaint);
        float measureIconWidth = this.iconRenderer.measureIconWidth(copyPaint);
        drawLabel(canvas, computeRect.left, centerY(computeRect.top, computeRect.bottom, copyPaint), copyPaint, measureIconWidth);
    }

    public final RectF computeRect(float x, int y, float measureWidth, Paint paint) {
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        int i = fontMetricsInt.ascent;
        float f = y + ((fontMetricsInt.descent + i) / 2.0f);
        float f2 = f - (getHeight() / 2.0f);
        float height = f + (getHeight() / 2.0f);
        float iconPadding = x + getIconPadding();
        return new RectF(iconPadding, f2, measureWidth + iconPadding, height);
    }

    // Baseline that centres the text vertically between f and f2
    public final float centerY(float f, float f2, Paint paint) {
        return (f + f2) / 2.0f - (paint.descent() + paint.ascent()) / 2.0f;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetrics) {
        Paint copyPaint = copyPaint(paint);
        adjustMetrics(fontMetrics);
        return measureTotal(copyPaint);
    }

    public final int measureTotal(Paint paint) {
        return (int) (getIconPadding() + measureWidth(paint) + getIconPaddingEnd());
    }

    public final float measureWidth(Paint paint) {
        float measureIconWidth = this.iconRenderer.measureIconWidth(paint);
        float measureText = paint.measureText(this.label);
        return getLeftTextPadding() * 2 + measureIconWidth + getExtraWidth() + measureText;
    }

    public final void drawLabel(Canvas canvas, float f, float f2, Paint paint, float f3) {
        paint.setColor(getTextColor());
        canvas.drawText(this.label, f + getLeftTextPadding() + f3 + getExtraWidth(), f2, paint);
    }

    public final void drawBackground(Canvas canvas, RectF rectF) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getFillColor());
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(rectF, getCornerRadius(), getCornerRadius(), paint);
        Paint paint2 = new Paint();
        paint2.setAntiAlias(true);
        paint2.setColor(getStrokeColor());
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeWidth(getStrokeWidth());
        canvas.drawRoundRect(rectF, getCornerRadius(), getCornerRadius(), paint2);
    }

    public final Paint copyPaint(Paint paint) {
        Paint paint2 = new Paint(paint);
        paint2.setTextSize(getTextSize());
        paint2.setAntiAlias(true);
        return paint2;
    }

    public final void adjustMetrics(Paint.FontMetricsInt fontMetricsInt) {
        if (fontMetricsInt != null) {
            int i = fontMetricsInt.ascent;
            int i2 = fontMetricsInt.descent;
            int i3 = i2 - i;
            int height = (getHeight() - i3) / 2;
            if (getHeight() > i3) {
                fontMetricsInt.ascent = (i - height) - getTopTextPadding();
                fontMetricsInt.descent = i2 + height + getBottomTextPadding();
            } else {
                fontMetricsInt.ascent = i - getTopTextPadding();
                fontMetricsInt.descent = i2 + getBottomTextPadding();
            }
            fontMetricsInt.top = fontMetricsInt.ascent;
            fontMetricsInt.bottom = fontMetricsInt.descent;
        }
    }
}
