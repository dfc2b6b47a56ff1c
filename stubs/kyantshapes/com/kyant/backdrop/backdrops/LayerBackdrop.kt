// Stands in for kyant backdrop's LayerBackdrop, rememberLayerBackdrop and Modifier.layerBackdrop: records the element's content into a graphics layer that drawBackdrop draws again, shifted to where it is drawn.
package com.kyant.backdrop.backdrops

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.graphics.rememberGraphicsLayer
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import com.kyant.backdrop.Backdrop

class LayerBackdrop(val graphicsLayer: GraphicsLayer) : Backdrop {
    internal var layerCoordinates: LayoutCoordinates? = null

    override fun drawBackdrop(scope: DrawScope, coordinates: LayoutCoordinates?) {
        val source = layerCoordinates
        val shift = if (source != null && coordinates != null && source.isAttached && coordinates.isAttached) {
            coordinates.localToWindow(Offset.Zero) - source.localToWindow(Offset.Zero)
        } else Offset.Zero
        // The layer is drawn as recorded, with no blur or other effect, unlike the library, which
        // renders the requested effects.
        scope.translate(-shift.x, -shift.y) { drawLayer(graphicsLayer) }
    }
}

@Composable
fun rememberLayerBackdrop(): LayerBackdrop {
    val layer = rememberGraphicsLayer()
    return remember(layer) { LayerBackdrop(layer) }
}

fun Modifier.layerBackdrop(backdrop: LayerBackdrop): Modifier =
    onGloballyPositioned { backdrop.layerCoordinates = it }.drawWithContent {
        backdrop.graphicsLayer.record { this@drawWithContent.drawContent() }
        drawLayer(backdrop.graphicsLayer)
    }
