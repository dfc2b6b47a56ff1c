/*
 * Each setter stores its value and calls update, which rebuilds the background drawable, clip path
 * and outline clipping from the current radii and size; isWidthHeightEqual requests a new layout
 * instead, since it only affects measuring. The host calls heightSpec from onMeasure,
 * onSizeChanged after resizing and dispatchDraw when drawing children. Width and height are 0
 * during init, so update runs once per setter there and again with real sizes after layout.
 */
package com.brivetia.base.core.ui.widget.round

import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import unnamed.R

/**
 * Rounded corners for a layout, from the rv_* attributes or the setters: its children are clipped
 * to the rounded shape; a background colour or stroke, when given, is drawn in the same shape.
 * One radius for all corners (or half the height) clips through the outline, per-corner radii
 * through a path.
 */
class RoundViewDelegate(private val view: ViewGroup, attrs: AttributeSet?) {
    var cornerRadius = 0f
        set(value) { field = value; update() }
    var cornerRadiusTL = 0f
        set(value) { field = value; update() }
    var cornerRadiusTR = 0f
        set(value) { field = value; update() }
    var cornerRadiusBL = 0f
        set(value) { field = value; update() }
    var cornerRadiusBR = 0f
        set(value) { field = value; update() }
    var isRadiusHalfHeight = false
        set(value) { field = value; update() }
    var isWidthHeightEqual = false
        set(value) { field = value; view.requestLayout() }
    /**
     * Null leaves the view's own background alone; it is set only when the attribute is present,
     * so 0 can still be given on purpose.
     */
    var backgroundColor: Int? = null
        set(value) { field = value; update() }
    var strokeColor = 0
        set(value) { field = value; update() }
    var strokeWidth = 0
        set(value) { field = value; update() }

    private val clipPath = Path()
    private val bounds = RectF()

    init {
        val a = view.context.obtainStyledAttributes(attrs, R.styleable.RoundLayout)
        cornerRadius = a.getDimension(R.styleable.RoundLayout_rv_cornerRadius, 0f)
        cornerRadiusTL = a.getDimension(R.styleable.RoundLayout_rv_cornerRadius_TL, 0f)
        cornerRadiusTR = a.getDimension(R.styleable.RoundLayout_rv_cornerRadius_TR, 0f)
        cornerRadiusBL = a.getDimension(R.styleable.RoundLayout_rv_cornerRadius_BL, 0f)
        cornerRadiusBR = a.getDimension(R.styleable.RoundLayout_rv_cornerRadius_BR, 0f)
        isRadiusHalfHeight = a.getBoolean(R.styleable.RoundLayout_rv_isRadiusHalfHeight, false)
        isWidthHeightEqual = a.getBoolean(R.styleable.RoundLayout_rv_isWidthHeightEqual, false)
        if (a.hasValue(R.styleable.RoundLayout_rv_backgroundColor)) {
            backgroundColor = a.getColor(R.styleable.RoundLayout_rv_backgroundColor, 0)
        }
        strokeColor = a.getColor(R.styleable.RoundLayout_rv_strokeColor, 0)
        strokeWidth = a.getDimensionPixelSize(R.styleable.RoundLayout_rv_strokeWidth, 0)
        a.recycle()
        // The outline always uses the single shared radius; it shapes elevation shadows and clips
        // only while clipToOutline is on.
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(v: View, outline: Outline) {
                outline.setRoundRect(0, 0, v.width, v.height, uniformRadius())
            }
        }
        update()
    }

    /** Radii top-left, top-right, bottom-right, bottom-left; a corner's own radius wins. */
    private fun radii(): FloatArray {
        val all = uniformRadius()
        // A corner left at 0 falls back to the shared radius: cornerRadius 8 with TL 20 gives 20,
        // 8, 8, 8.
        fun pick(own: Float) = if (own > 0f) own else all
        return floatArrayOf(pick(cornerRadiusTL), pick(cornerRadiusTR), pick(cornerRadiusBR), pick(cornerRadiusBL))
    }

    /**
     * Half the current height, which is 0 before layout, so this radius appears only once
     * onSizeChanged reruns update.
     */
    private fun uniformRadius(): Float = if (isRadiusHalfHeight) view.height / 2f else cornerRadius

    private fun hasOwnCorners() =
        cornerRadiusTL > 0f || cornerRadiusTR > 0f || cornerRadiusBL > 0f || cornerRadiusBR > 0f

    private fun update() {
        val r = radii()
        // GradientDrawable and Path take an x and a y radius per corner, in the same top-left,
        // top-right, bottom-right, bottom-left order.
        val corners = floatArrayOf(r[0], r[0], r[1], r[1], r[2], r[2], r[3], r[3])
        val color = backgroundColor
        // The background is replaced only when there is a colour or a stroke; a stroke alone is
        // drawn over a fill of 0.
        if (color != null || strokeWidth > 0) {
            view.background = GradientDrawable().apply {
                cornerRadii = corners
                setColor(color ?: 0)
                if (strokeWidth > 0) setStroke(strokeWidth, strokeColor)
            }
        }
        // Before layout the bounds are 0 by 0, so the clip path stays empty until onSizeChanged
        // calls update again.
        bounds.set(0f, 0f, view.width.toFloat(), view.height.toFloat())
        clipPath.reset()
        clipPath.addRoundRect(bounds, corners, Path.Direction.CW)
        val rounded = r.any { it > 0f }
        // A shared radius of 8 clips through the outline; once any corner has its own radius,
        // clipping moves to the path in dispatchDraw.
        view.clipToOutline = rounded && !hasOwnCorners()
        view.invalidateOutline()
        view.invalidate()
    }

    /** Height spec equal to the width spec when width and height are to be equal. */
    fun heightSpec(widthMeasureSpec: Int, heightMeasureSpec: Int): Int =
        if (isWidthHeightEqual) widthMeasureSpec else heightMeasureSpec

    fun onSizeChanged() = update()

    /** Draws the children clipped to the per-corner shape; [draw] draws them. */
    fun dispatchDraw(canvas: Canvas, draw: (Canvas) -> Unit) {
        // Without per-corner radii the children draw as usual, clipped only by the outline when it
        // is on.
        if (!hasOwnCorners()) {
            draw(canvas)
            return
        }
        // Saving and restoring to the same count keeps the clip from reaching anything drawn after
        // the children.
        val save = canvas.save()
        canvas.clipPath(clipPath)
        draw(canvas)
        canvas.restoreToCount(save)
    }
}
