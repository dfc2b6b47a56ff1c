/*
 * Compose-compiled form of rememberZoomableState. It resolves a logger, then keeps one
 * ZoomableState in the composition, building a new one only on first use or when the logger
 * changes.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.github.panpf.zoomimage.compose.zoom.ZoomableState;
import com.github.panpf.zoomimage.util.Logger;

public abstract class ZoomableStateKt {
    public static final ZoomableState rememberZoomableState(Logger logger, Composer composer, int i, int i2) {
        Logger logger2;
        // Bit 0 of i2 marks the logger argument as omitted. For example, i2 = 1 ignores the passed
        // logger and uses a remembered default from ZoomLoggerProvider.
        if ((i2 & 1) != 0) {
            logger2 = ZoomLoggerProvider.rememberLogger(null, null, null, composer, 0, 7);
        } else {
            logger2 = logger;
        }
        // Trace start and end are both guarded by isTraceInProgress, so they stay paired.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(337712253, i, -1, "com.github.panpf.zoomimage.compose.zoom.rememberZoomableState (ZoomableState.kt:71)");
        }
        boolean changed = composer.changed(logger2);
        Object rememberedValue = composer.rememberedValue();
        // The remembered state is replaced when the logger differs from the previous composition
        // or the slot is still empty. Otherwise the same instance is returned across
        // recompositions.
        if (changed || rememberedValue == Composer.Companion_2.getEmpty()) {
            rememberedValue = new ZoomableState(logger2);
            composer.updateRememberedValue(rememberedValue);
        }
        ZoomableState zoomableState = (ZoomableState) rememberedValue;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return zoomableState;
    }
}
