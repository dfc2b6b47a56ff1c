/*
 * A MagicIndicator indicator that draws one rounded bar. onPositionDataProvide stores the tab
 * bounds. Each onPageScrolled places the bar between the current tab and the next one by the
 * scroll fraction, sets the blended colour and redraws. onDraw paints only the last computed
 * rectangle, so nothing shows before the first scroll event, when the rectangle is still all
 * zeros.
 */
package com.brivetia.agent.feature.products.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * A rounded bar behind the selected tab that slides with the pager; its colour runs from the
 * colour of one tab to the next while scrolling.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Replaced by a copy on each onPositionDataProvide, so later changes to the list passed in do
     * not move the bar.
     */
    private List<PositionData> positions = new ArrayList<>();
    private float lineHeight;
    private float roundRadius;
    private float yOffset;
    /**
     * With no colours, onPageScrolled leaves the paint colour as it is.
     */
    private Integer[] colors = new Integer[0];

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public float getLineHeight() {
        return lineHeight;
    }

    /** Bar height in px. */
    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public float getRoundRadius() {
        return roundRadius;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public float getYOffset() {
        return yOffset;
    }

    /** Distance of the bar from the bottom, in px. */
    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public Integer[] getColors() {
        return colors;
    }

    /** One colour per tab, repeated when shorter than the tabs. */
    public void setColors(Integer[] colors) {
        // The array is stored as given; invalidate only redraws, and the new colours are applied
        // at the next scroll event, where the paint colour is set.
        this.colors = colors;
        invalidate();
    }

    public void setColors(int... colors) {
        Integer[] boxed = new Integer[colors.length];
        for (int i = 0; i < colors.length; i++) boxed[i] = colors[i];
        setColors(boxed);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positions.isEmpty()) return;
        int last = positions.size() - 1;
        // Both indices are clamped to the list; on the last tab, next equals current, so the bar
        // cannot slide past it. With 3 tabs and position 2, next also clamps to 2.
        PositionData current = positions.get(Math.max(0, Math.min(position, last)));
        PositionData next = positions.get(Math.max(0, Math.min(position + 1, last)));
        // Linear interpolation: a current left of 0, a next left of 100 and an offset of 0.25 give
        // a left of 25.
        float left = current.left + (next.left - current.left) * positionOffset;
        float right = current.right + (next.right - current.right) * positionOffset;
        // The bar's bottom sits yOffset above the view's bottom, and the bar extends lineHeight
        // upward from there.
        float bottom = getHeight() - yOffset;
        rect.set(left, bottom - lineHeight, right, bottom);
        if (colors.length > 0) {
            // The modulo repeats the colours; with 2 colours, tab 2 takes colour 0 and blends
            // toward colour 1.
            int from = colors[position % colors.length];
            int to = colors[(position + 1) % colors.length];
            paint.setColor(blend(from, to, positionOffset));
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = new ArrayList<>(dataList);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(rect, roundRadius, roundRadius, paint);
    }

    /**
     * Interpolates each 8-bit channel, alpha included, on its own and truncates; a channel going
     * from 0x00 to 0xFF at t = 0.5 gives 0x7F.
     */
    private static int blend(int from, int to, float t) {
        int result = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int a = (from >>> shift) & 0xFF;
            int b = (to >>> shift) & 0xFF;
            result |= ((int) (a + (b - a) * t) & 0xFF) << shift;
        }
        return result;
    }
}
