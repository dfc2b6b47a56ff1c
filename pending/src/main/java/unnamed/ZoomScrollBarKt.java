/*
 * Adds a scroll bar by appending a ZoomScrollBarElement, built from the zoomable state and the bar
 * spec, after the existing modifiers in the chain.
 */
package unnamed;

import androidx.compose.ui.Modifier;

import com.github.panpf.zoomimage.compose.zoom.ZoomScrollBarElement;
import com.github.panpf.zoomimage.compose.zoom.ZoomableState;

public abstract class ZoomScrollBarKt {
   public static final Modifier zoomScrollBar(Modifier $this$zoomScrollBar, ZoomableState zoomableState, ScrollBarSpec scrollBarSpec) {
      return $this$zoomScrollBar.then(new ZoomScrollBarElement(zoomableState, scrollBarSpec));
   }
}
