// Stands in for kyant backdrop's Backdrop, BackdropEffectScope and Modifier.drawBackdrop (the published library is Java 21 bytecode, which the JVM 17 host cannot load): draws the backdrop's recording behind the element, clipped to its shape; effects are collected, not rendered.
package com.kyant.backdrop

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.addOutline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Density

/** Something that can draw what lies behind an element placed at [coordinates]. */
interface Backdrop {
    fun drawBackdrop(scope: DrawScope, coordinates: LayoutCoordinates?)
}

/** The receiver of drawBackdrop's effects: a density, and the effects asked for. */
class BackdropEffectScope(density: Density) : Density by density {
    var blurRadius: Float = 0f
}

fun Modifier.drawBackdrop(
    backdrop: Backdrop,
    shape: () -> Shape,
    effects: BackdropEffectScope.() -> Unit = {},
    onDrawSurface: DrawScope.() -> Unit = {},
): Modifier {
    var coordinates: LayoutCoordinates? = null
    return onGloballyPositioned { coordinates = it }.drawBehind {
        BackdropEffectScope(this).effects()
        val outline = shape().createOutline(size, layoutDirection, this)
        clipPath(Path().apply { addOutline(outline) }) {
            backdrop.drawBackdrop(this, coordinates)
            onDrawSurface()
        }
    }
}
