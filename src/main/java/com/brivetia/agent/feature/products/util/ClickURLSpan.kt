/*
 * Makes a URLSpan hand its url to a supplied callback when clicked, and draws it with no underline
 * or shadow, in fontColor when one is given.
 */
package com.brivetia.agent.feature.products.util

import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View

class ClickURLSpan(
    url: String,
    val fontColor: Int?,
    private val click: (String) -> Unit,
) : URLSpan(url) {
    override fun onClick(widget: View) {
        click(url)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
        ds.clearShadowLayer()
        if (fontColor != null) {
            ds.color = fontColor
        }
    }
}
