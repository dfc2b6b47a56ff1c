/*
 * Shows a row of six digit boxes, with a transparent, cursorless number field laid over the whole
 * view to take keyboard input. Every change to the field's text runs through onCodeChanged, which
 * redraws the boxes from that text and tells the listener when the code is full or empty.
 * clearCode only empties the field and relies on the same watcher path to update the boxes and
 * fire the callback.
 */
package com.brivetia.agent.feature.auth.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

/**
 * 验证码输入框：一行 [codeLength] 个数字格子，背后是一个透明的输入框接收键盘输入。
 * 输满时回调 onInputFinished，清空时回调 onInputCleared。
 */
class VerificationCodeInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    interface OnInputListener {
        fun onInputFinished(code: String)
        fun onInputCleared()
    }

    /**
     * The length filter on the field uses this value, so the text can never be longer than six
     * characters and onInputFinished fires at exactly this length.
     */
    private val codeLength = 6
    private var listener: OnInputListener? = null
    private val boxes = ArrayList<TextView>()
    private val input = EditText(context)

    init {
        val density = resources.displayMetrics.density
        val row = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        repeat(codeLength) { i ->
            val box = TextView(context).apply {
                gravity = Gravity.CENTER
                textSize = 22f
                setTextColor(Color.parseColor("#FF1A1A1A"))
                background = GradientDrawable().apply {
                    cornerRadius = 8 * density
                    setColor(Color.parseColor("#FFF5F5F5"))
                }
            }
            // A width of 0 with weight 1f splits the row evenly. Only boxes after the first get a
            // start margin, so there is no leading gap; at density 2.0 the gap is 16 px.
            val lp = LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
            if (i > 0) lp.marginStart = (8 * density).toInt()
            row.addView(box, lp)
            boxes.add(box)
        }
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        input.apply {
            inputType = InputType.TYPE_CLASS_NUMBER
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(codeLength))
            // The text, background and cursor are all hidden, so the typed digits are seen only
            // through the boxes.
            setTextColor(Color.TRANSPARENT)
            setBackgroundColor(Color.TRANSPARENT)
            isCursorVisible = false
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) = onCodeChanged(s?.toString().orEmpty())
            })
        }
        // The field is added after the row, so it is drawn on top and receives the taps that focus
        // it.
        addView(input, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setOnInputListener(listener: OnInputListener?) {
        this.listener = listener
    }

    /** 清空已输入的验证码 */
    fun clearCode() {
        // Clearing fires afterTextChanged with an empty string, which empties every box and calls
        // onInputCleared.
        input.text?.clear()
    }

    private fun onCodeChanged(code: String) {
        // Each box takes the character at its own index, or an empty string. For example, "123"
        // fills boxes 0 to 2 and blanks boxes 3 to 5.
        boxes.forEachIndexed { i, box -> box.text = code.getOrNull(i)?.toString().orEmpty() }
        // Only lengths 6 and 0 notify the listener; lengths 1 to 5 only redraw the boxes.
        when (code.length) {
            codeLength -> listener?.onInputFinished(code)
            0 -> listener?.onInputCleared()
        }
    }
}
