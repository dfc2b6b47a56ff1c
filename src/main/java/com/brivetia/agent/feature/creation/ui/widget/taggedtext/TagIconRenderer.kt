/*
 * Declares a contract for measuring an icon's width from a text paint and drawing that icon onto a
 * canvas at a given position and height.
 */
package com.brivetia.agent.feature.creation.ui.widget.taggedtext

import android.graphics.Canvas
import android.graphics.Paint

internal interface TagIconRenderer {
    fun measureIconWidth(textPaint: Paint): Float

    fun drawIcon(
        canvas: Canvas,
        x: Float,
        y: Float,
        rectHeight: Float,
        textPaint: Paint,
    )
}
