/*
 * Supplies a cached composable lambda that draws the activated-screen button label as white 14 sp
 * medium-weight text loaded from a string resource. The lambda is built once in a static field and
 * returned by the getter, so every caller gets the same instance.
 */
package unnamed;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

import kotlin.jvm.functions.Function3;

public final class ClawActivatedSingletons {
    public static final ClawActivatedSingletons INSTANCE = new ClawActivatedSingletons();

    /**
     * The key 1265114321 given here is also the key of the trace event below, which ties this
     * lambda's group to its trace entry.
     */
    public static Function3 lambda$1265114321 = ComposableLambdaKt.composableLambdaInstance(1265114321, false,
            (Function3<RowScope, Composer, Integer, UnitValue>) ClawActivatedSingletons::activatedButtonLabel);

    // Button label of the activated screen.
    public static UnitValue activatedButtonLabel(RowScope scope, Composer composer, int changed) {
        // shouldExecute reads the changed bits to decide whether this call must emit the text;
        // when it returns false, the else branch skips the whole group and keeps the output
        // emitted earlier.
        if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1265114321, changed, -1,
                        "com.brivetia.agent.feature.claw.ui.openstatus.ComposableSingletons$ClawActivatedScreenKt.lambda$1265114321.<anonymous> (ClawActivatedScreen.kt:108)");
            }
            TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(StringResourceIds.claw_activated_btn,
                    composer, 0), null, Color.Companion.getWhite_0d7_KjU(), null, TextUnitKt.getSp(14), null,
                    FontWeight.Companion.getMedium(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                    1597824, 0, 262058);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    public final Function3 getLambda$1265114321$feature_claw_envRelease() {
        return lambda$1265114321;
    }
}
