/*
 * A LinearLayout rounded entirely through a RoundViewDelegate. onMeasure may force a square by
 * passing the width spec as the height, onSizeChanged rebuilds the shape for the new size, and
 * dispatchDraw lets the delegate clip the children when corners differ.
 */
package com.brivetia.base.core.ui.widget.round

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.LinearLayout

/** A LinearLayout with rounded corners (rv_* attributes, or the setters of [delegate]). */
class RoundLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Built in the constructor, so the delegate's init applies the attributes, outline provider
     * and background right away.
     */
    val delegate = RoundViewDelegate(this, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, delegate.heightSpec(widthMeasureSpec, heightMeasureSpec))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        delegate.onSizeChanged()
    }

    override fun dispatchDraw(canvas: Canvas) {
        delegate.dispatchDraw(canvas) { super.dispatchDraw(it) }
    }
}
