/*
 * Draws a recorded GraphicsLayer as a backdrop behind another layout, shifted so the layer lines
 * up with where that layout sits relative to this backdrop's own coordinates. The backdrop's
 * coordinates live in Compose state set through setCoordinates, so reads of them during drawing
 * observe later changes. drawBackdrop draws nothing until both those and the caller's coordinates
 * are known. One cached InverseLayerScope is reset and reused for every draw that passes a layer
 * block.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.unit.Density
import com.kyant.backdrop.Backdrop
import com.kyant.backdrop.internal.InverseLayerScope

class GraphicsLayerBackdrop(
    val layer: GraphicsLayer,
    val transformBlock: ContentDrawScope.() -> Unit,
) : Backdrop {

    private val enabled: Boolean = true
    override val isEnabled: Boolean get() = enabled

    private val coordinatesState: MutableState<LayoutCoordinates?> = mutableStateOf(null)

    val coordinates: LayoutCoordinates?
        get() = coordinatesState.value

    private var inverseLayerScope: InverseLayerScope? = null

    /**
     * The returned scope is shared and is reset on the next call, so callers must not keep it
     * across draws.
     */
    fun obtainInverseLayerScope(): InverseLayerScope {
        inverseLayerScope?.let {
            it.reset()
            return it
        }
        return InverseLayerScope().also { inverseLayerScope = it }
    }

    fun setCoordinates(coordinates: LayoutCoordinates?) {
        coordinatesState.value = coordinates
    }

    override fun DrawScope.drawBackdrop(
        density: Density,
        coordinates: LayoutCoordinates?,
        layerBlock: (GraphicsLayerScope.() -> Unit)?,
    ) {
        coordinates ?: return
        val backdropCoordinates = this@GraphicsLayerBackdrop.coordinates ?: return

        with(drawContext) {
            // Canvas and size are restored in finally so transforms applied here, including the
            // inverse layer transform, never leak into the caller's later drawing, even if a step
            // throws.
            val previousSize = size
            canvas.save()
            try {
                val transform = transform
                if (layerBlock != null) {
                    obtainInverseLayerScope().inverseTransform(transform, density, layerBlock)
                }
                // Fall back to window positions when the two layouts cannot be related directly.
                val offset =
                    try {
                        backdropCoordinates.localPositionOf(coordinates)
                    } catch (_: Exception) {
                        coordinates.positionInWindow() - backdropCoordinates.positionInWindow()
                    }
                // The negative offset moves the layer's origin back to the backdrop's origin; e.g.
                // a target at (10, 20) within the backdrop draws the layer at (-10, -20), so the
                // target's top-left shows the backdrop content under it.
                transform.translate(-offset.x, -offset.y)
                drawLayer(layer)
            } finally {
                canvas.restore()
                size = previousSize
            }
        }
    }
}
