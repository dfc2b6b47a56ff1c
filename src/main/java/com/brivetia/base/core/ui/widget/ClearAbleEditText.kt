/*
 * The text watcher and the focus override both call updateClearIcon, which sets or removes the end
 * compound drawable while keeping the other three. onTouchEvent treats a finger lift in the icon's
 * strip as a clear, and the clear itself hides the icon again through the watcher.
 */
package com.brivetia.base.core.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatEditText
import com.brivetia.agent.R

/**
 * 带清除按钮的输入框：获得焦点且有内容时在末尾显示清除图标，点击图标清空内容。
 * The icon follows focus through onFocusChanged, so a focus listener set by the screen stays its own.
 */
class ClearAbleEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle,
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * An 18 dp square, 54 px at density 3; bounds must be set because setCompoundDrawablesRelative
     * draws a drawable at its own bounds.
     */
    private val clearIcon: Drawable? = AppCompatResources.getDrawable(context, R.drawable.common_ic_close)?.apply {
        val size = (18 * resources.displayMetrics.density).toInt()
        setBounds(0, 0, size, size)
    }

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = updateClearIcon()
        })
        // Sets the starting state; text from the layout is already in place here, but the watcher
        // was added after it was set.
        updateClearIcon()
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        updateClearIcon()
    }

    private fun updateClearIcon() {
        val show = hasFocus() && !text.isNullOrEmpty()
        val d = compoundDrawablesRelative
        setCompoundDrawablesRelative(d[0], d[1], if (show) clearIcon else null, d[3])
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Slot 2 is the end drawable, present only while the icon is shown, so taps clear only
        // then.
        val icon = compoundDrawablesRelative[2]
        if (icon != null && event.action == MotionEvent.ACTION_UP) {
            // The hit area runs from the icon's start to the view's right edge over the full
            // height; width 600, paddingEnd 30 and icon 54 give 516.
            val iconStart = width - paddingEnd - icon.bounds.width()
            if (event.x >= iconStart) {
                text?.clear()
                // Consuming the lift keeps it away from the normal text handling.
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}
