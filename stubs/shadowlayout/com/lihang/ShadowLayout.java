// Stands in for ShadowLayout: a FrameLayout that draws a rounded, filled, optionally stroked card with a shadow around its children.
package com.lihang;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.brivetia.agent.R;

/**
 * Attributes (res/values/attrs_shadowlayout.xml): sl_cornerRadius, sl_shadowColor, sl_shadowLimit
 * (blur radius; 0 draws no shadow), sl_shadowOffsetX/Y, sl_layoutBackground,
 * sl_strokeColor, sl_strokeWidth. The card and its shadow are drawn only with a visible
 * sl_layoutBackground (default transparent, so android:background shows as usual). The room the
 * shadow needs is added to the padding, and the children are clipped to the card's rounded corners.
 */
public class ShadowLayout extends FrameLayout {
    /**
     * All values are read once from XML into final fields, and no setters are offered, so nothing
     * can change them after inflation; the library's ShadowLayout has setters for its corner
     * radius and shadow values, so calls to them won't compile against this stub.
     */
    private final float cornerRadius;
    private final float shadowLimit;
    private final float shadowOffsetX;
    private final float shadowOffsetY;
    private final float strokeWidth;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF card = new RectF();
    private final RectF strokeRect = new RectF();
    private final Path clip = new Path();
    private final float spaceLeft;
    private final float spaceTop;
    private final float spaceRight;
    private final float spaceBottom;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShadowLayout, defStyleAttr, 0);
        cornerRadius = a.getDimension(R.styleable.ShadowLayout_sl_cornerRadius, 0f);
        int shadowColor = a.getColor(R.styleable.ShadowLayout_sl_shadowColor, 0x2A000000);
        shadowLimit = a.getDimension(R.styleable.ShadowLayout_sl_shadowLimit, 0f);
        shadowOffsetX = a.getDimension(R.styleable.ShadowLayout_sl_shadowOffsetX, 0f);
        shadowOffsetY = a.getDimension(R.styleable.ShadowLayout_sl_shadowOffsetY, 0f);
        int background = a.getColor(R.styleable.ShadowLayout_sl_layoutBackground, Color.TRANSPARENT);
        int strokeColor = a.getColor(R.styleable.ShadowLayout_sl_strokeColor, Color.TRANSPARENT);
        strokeWidth = a.getDimension(R.styleable.ShadowLayout_sl_strokeWidth, 0f);
        a.recycle();

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(background);
        if (shadowLimit > 0f) {
            fillPaint.setShadowLayer(shadowLimit, shadowOffsetX, shadowOffsetY, shadowColor);
            // Shadows on shapes need a software layer before API 28.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWidth);

        spaceLeft = shadowLimit > 0f ? Math.max(0f, shadowLimit - shadowOffsetX) : 0f;
        spaceRight = shadowLimit > 0f ? Math.max(0f, shadowLimit + shadowOffsetX) : 0f;
        spaceTop = shadowLimit > 0f ? Math.max(0f, shadowLimit - shadowOffsetY) : 0f;
        spaceBottom = shadowLimit > 0f ? Math.max(0f, shadowLimit + shadowOffsetY) : 0f;
        setPadding(getPaddingLeft() + (int) spaceLeft, getPaddingTop() + (int) spaceTop,
                getPaddingRight() + (int) spaceRight, getPaddingBottom() + (int) spaceBottom);
        setWillNotDraw(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        card.set(spaceLeft, spaceTop, w - spaceRight, h - spaceBottom);
        clip.reset();
        clip.addRoundRect(card, cornerRadius, cornerRadius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (Color.alpha(fillPaint.getColor()) != 0) canvas.drawRoundRect(card, cornerRadius, cornerRadius, fillPaint);
        super.onDraw(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int save = canvas.save();
        if (cornerRadius > 0f) canvas.clipPath(clip);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
        if (strokeWidth > 0f && Color.alpha(strokePaint.getColor()) != 0) {
            float half = strokeWidth / 2f;
            strokeRect.set(card.left + half, card.top + half, card.right - half, card.bottom - half);
            float radius = Math.max(0f, cornerRadius - half);
            canvas.drawRoundRect(strokeRect, radius, radius, strokePaint);
        }
    }
}
