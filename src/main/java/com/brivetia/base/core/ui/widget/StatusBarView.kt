/*
 * Measures to the full offered width and to a height equal to the root window's top status bar
 * inset; the height is 0 when no insets are available yet, as before attachment. The measure spec
 * round trip returns the inset unchanged.
 */
package com.brivetia.base.core.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** 状态栏占位：高度等于状态栏的高度，让内容从状态栏下方开始。 */
class StatusBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private fun statusBarInset(): Int =
        ViewCompat.getRootWindowInsets(this)?.getInsets(WindowInsetsCompat.Type.statusBars())?.top ?: 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            MeasureSpec.getSize(widthMeasureSpec),
            MeasureSpec.makeMeasureSpec(statusBarInset(), MeasureSpec.EXACTLY).let { MeasureSpec.getSize(it) },
        )
    }
}
