// Stands in for MagicIndicator's ClipPagerTitleView: a tab text whose part towards the entering page is drawn in clipColor.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ClipPagerTitleView extends View implements IPagerTitleView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private int textColor = Color.BLACK;
    private int clipColor = Color.BLACK;
    /** Share of the text drawn in clipColor: 1 when selected, 0 when not. */
    private float clipPercent;
    private boolean leftToRight = true;

    public ClipPagerTitleView(Context context) {
        super(context);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f,
                context.getResources().getDisplayMetrics()));
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        requestLayout();
        invalidate();
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public int getClipColor() {
        return clipColor;
    }

    public void setClipColor(int clipColor) {
        this.clipColor = clipColor;
        invalidate();
    }

    public float getTextSize() {
        return paint.getTextSize();
    }

    /** Text size in px. */
    public void setTextSize(float textSize) {
        paint.setTextSize(textSize);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        int width = (int) Math.ceil(paint.measureText(text)) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        float x = (getWidth() - paint.measureText(text)) / 2f;
        float baseline = (getHeight() - fm.descent - fm.ascent) / 2f;
        paint.setColor(textColor);
        canvas.drawText(text, x, baseline, paint);
        if (clipPercent <= 0f) return;
        int save = canvas.save();
        float clipWidth = getWidth() * clipPercent;
        if (leftToRight) canvas.clipRect(0f, 0f, clipWidth, getHeight());
        else canvas.clipRect(getWidth() - clipWidth, 0f, getWidth(), getHeight());
        paint.setColor(clipColor);
        canvas.drawText(text, x, baseline, paint);
        canvas.restoreToCount(save);
    }

    /**
     * Selecting fills the whole text with clipColor and deselecting clears it, unlike
     * MagicIndicator, whose ClipPagerTitleView leaves both of these methods empty and moves the
     * clip only through onEnter and onLeave.
     */
    @Override
    public void onSelected(int index, int totalCount) {
        clipPercent = 1f;
        invalidate();
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        clipPercent = 0f;
        invalidate();
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // The coloured part leaves on the side the pager moves to.
        this.leftToRight = !leftToRight;
        clipPercent = 1f - leavePercent;
        invalidate();
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        this.leftToRight = leftToRight;
        clipPercent = enterPercent;
        invalidate();
    }
}
