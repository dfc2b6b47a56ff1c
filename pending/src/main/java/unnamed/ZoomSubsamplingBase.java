/*
 * Base that holds a logger, a ZoomableState and a SubsamplingState for subclasses. setImage hands
 * the image source to the subsampling state and returns its result unchanged.
 */
package unnamed;

import com.github.panpf.zoomimage.compose.subsampling.SubsamplingState;
import com.github.panpf.zoomimage.compose.zoom.ZoomableState;
import com.github.panpf.zoomimage.util.Logger;

public abstract class ZoomSubsamplingBase {
    public final Logger logger;
    public final ZoomableState zoomableState;
    public final SubsamplingState subsamplingState;

    public ZoomSubsamplingBase(Logger logger, ZoomableState zoomableState, SubsamplingState subsamplingState) {
        this.logger = logger;
        this.zoomableState = zoomableState;
        this.subsamplingState = subsamplingState;
    }

    public final SubsamplingState getSubsamplingState() {
        return this.subsamplingState;
    }

    /**
     * The boolean comes straight from SubsamplingState.setImage, so its meaning is that method's.
     */
    public final boolean setImage(com.github.panpf.zoomimage.subsampling.u3007u3007 imageSource) {
        return this.getSubsamplingState().setImage(imageSource);
    }

    public final ZoomableState getZoomableState() {
        return this.zoomableState;
    }
}
