/*
 * Appends a SubsamplingDrawTilesElement built from the given zoomable and subsampling states to a
 * Compose modifier chain; then keeps the existing modifiers and places the element after them.
 */
package unnamed;

import androidx.compose.ui.Modifier;

import com.github.panpf.zoomimage.compose.subsampling.SubsamplingDrawTilesElement;
import com.github.panpf.zoomimage.compose.subsampling.SubsamplingState;
import com.github.panpf.zoomimage.compose.zoom.ZoomableState;

public abstract class SubsamplingModifiers {

    public static final Modifier subsamplingDrawTiles(Modifier modifier, ZoomableState zoomableState, SubsamplingState subsamplingState) {
        return modifier.then(new SubsamplingDrawTilesElement(zoomableState, subsamplingState));
    }
}
