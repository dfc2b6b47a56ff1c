/*
 * Wraps a ZoomableCore and a ReadMode as a zero-argument Kotlin function whose invoke passes both
 * to a static ZoomableCore method and returns that result.
 */
package unnamed;

import com.github.panpf.zoomimage.zoom.ReadMode;
import com.github.panpf.zoomimage.zoom.internal.ZoomableCore;

import kotlin.jvm.functions.Function0;

public final class ZoomableCoreSupplier implements Function0 {
    public final ZoomableCore core;
    /**
     * Private, so it is read only by invoke.
     */
    private final ReadMode readMode;

    public ZoomableCoreSupplier(ZoomableCore core, ReadMode readMode) {
        this.core = core;
        this.readMode = readMode;
    }

    /**
     * Delegates on every call; nothing is cached between invocations.
     */
    @Override
    public final Object invoke() { return ZoomableCore.O〇80Oo0O(this.core, this.readMode); }
}
