/*
 * Spacer view measured from the navigation bar inset: onMeasure calls getNavigationBarInset, which
 * reads this view's root window insets.
 */
package com.brivetia.agent.feature.common.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

class ButtonStatusBarView : View {
    val attrs: AttributeSet?
    fun getNavigationBarInset(view: View?): Int {
        if (view == null) return 0
        // Root insets are null before the view is attached, which gives zero.
        val windowInsets: WindowInsetsCompat? = ViewCompat.getRootWindowInsets(view)
        // takeIf drops the insets when the navigation bar is hidden, so a hidden bar also yields
        // zero.
        val navigationBars: Insets? = windowInsets?.takeIf { insets ->
            insets.isVisible(WindowInsetsCompat.Type.navigationBars())
        }?.getInsets(WindowInsetsCompat.Type.navigationBars())
        return navigationBars?.bottom ?: 0
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Height always equals the visible navigation bar inset
        setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getNavigationBarInset(this), MeasureSpec.EXACTLY))
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Null when the view is built from code through the one-argument overload.
        this.attrs = attrs
    }
}
