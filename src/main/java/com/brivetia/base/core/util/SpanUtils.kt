/*
 * The builder collects all the text, and segmentStart marks where the most recent append began.
 * setForegroundColor and setClickSpan cover the range from there to the current end, so they style
 * only the last piece. create returns the builder and, for a builder made with of, also sets it on
 * the TextView.
 */
package com.brivetia.base.core.util

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

/**
 * 富文本拼接：每次 append 开始一段新文字，setForegroundColor / setClickSpan 作用于最后一段，
 * create 把结果设置到 TextView 上（有点击段时启用链接点击）。
 */
class SpanUtils private constructor(private val textView: TextView?) {
    private val builder = SpannableStringBuilder()
    /**
     * Styles applied before the first append cover the empty range at 0.
     */
    private var segmentStart = 0
    private var hasClick = false

    fun append(text: CharSequence): SpanUtils {
        segmentStart = builder.length
        builder.append(text)
        return this
    }

    fun setForegroundColor(color: Int): SpanUtils {
        // Exclusive at both ends, so text appended later is not included in the span.
        builder.setSpan(ForegroundColorSpan(color), segmentStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun setClickSpan(color: Int? = null, underline: Boolean = false, onClick: View.OnClickListener): SpanUtils {
        // Noted so create can switch on LinkMovementMethod, without which taps on a ClickableSpan
        // do nothing.
        hasClick = true
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = onClick.onClick(widget)

            // Keeps the colour set by setForegroundColor unless one is given; no underline unless asked.
            override fun updateDrawState(ds: TextPaint) {
                color?.let { ds.color = it }
                ds.isUnderlineText = underline
            }
        }, segmentStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun create(): SpannableStringBuilder {
        val textView = textView ?: return builder
        textView.text = builder
        if (hasClick) {
            textView.movementMethod = LinkMovementMethod.getInstance()
            // A transparent highlight hides the tap highlight behind a clicked span.
            textView.highlightColor = Color.TRANSPARENT
        }
        return builder
    }

    companion object {
        fun of(textView: TextView): SpanUtils = SpanUtils(textView)
        // Builds the text only; the caller sets it where it wants.
        fun newInstance(): SpanUtils = SpanUtils(null)
    }
}
