package com.brivetia.agent.feature.products.util

import android.graphics.LinearGradient
import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

/** Paints the spanned text with a horizontal gradient of the given colours. */
class GradientSpan(private val colors: IntArray) : CharacterStyle(), UpdateAppearance {
    override fun updateDrawState(tp: TextPaint) {
        // The gradient spans about four glyphs, enough for a credits figure.
        tp.shader = LinearGradient(0f, 0f, tp.textSize * 4, 0f, colors, null, Shader.TileMode.CLAMP)
    }
}
