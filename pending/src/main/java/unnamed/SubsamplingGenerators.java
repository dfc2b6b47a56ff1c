/*
 * Holds the ordered list of subsampling image generators used alongside the zoomable and
 * subsampling states passed to the base class.
 */
package unnamed;

import com.github.panpf.zoomimage.compose.coil.CoilComposeSubsamplingImageGenerator;
import com.github.panpf.zoomimage.compose.coil.internal.EngineCoilComposeSubsamplingImageGenerator;
import com.github.panpf.zoomimage.compose.subsampling.SubsamplingState;
import com.github.panpf.zoomimage.compose.zoom.ZoomableState;
import com.github.panpf.zoomimage.util.Logger;

import java.util.Collection;
import java.util.List;

import kotlinx.collections.immutable.ImmutableList;

public final class SubsamplingGenerators extends ZoomSubsamplingBase {

    /**
     * A null caller list counts as empty, so the list always ends with the two built-in
     * generators, basic Coil first and then the engine one.
     */
    public final List<CoilComposeSubsamplingImageGenerator> generators;

    public SubsamplingGenerators(Logger logger, ZoomableState zoomableState, SubsamplingState subsamplingState, ImmutableList<CoilComposeSubsamplingImageGenerator> generators) {
        super(logger, zoomableState, subsamplingState);
        // caller's generators first, then the built-in ones
        this.generators = CollectionOps.plus(((Collection) (generators==null? ListFactory.emptyList():generators)),(Iterable) ListFactory.listOf(new CoilComposeSubsamplingImageGenerator[]{new BasicCoilSubsamplingImageGenerator(), new EngineCoilComposeSubsamplingImageGenerator()}));
    }

    /**
     * Returns the list built in the constructor, not a fresh copy.
     */
    public final List<CoilComposeSubsamplingImageGenerator> getGenerators() {
        return generators;
    }
}
