/*
 * Supplies two reusable composable icon bodies for a sheet header: a white back icon labelled
 * "Back" and a 24 dp "more" icon with no content description. Each body is wrapped once in a
 * static composableLambdaInstance, so every caller of the getters shares the same lambda object.
 * Both bodies follow one pattern. shouldExecute, given the changed bits, either draws the icon or
 * skips the group. A traceEventStart/traceEventEnd pair brackets the drawing only while a
 * composition trace is running.
 */
package unnamed;

import kotlin.Unit;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.unit.Dp;

import kotlin.jvm.functions.Function2;

public final class ClawFileBottomSheetSingletons {
    public static final ClawFileBottomSheetSingletons instance = new ClawFileBottomSheetSingletons();

    /**
     * The key given here is the same one passed to traceEventStart in backIcon, which ties the
     * trace event to this lambda.
     */
    public static Function2 backIconLambda = ComposableLambdaKt.composableLambdaInstance(
            -55725857, false,
            (Function2) ClawFileBottomSheetSingletons::backIcon);

    public static Function2 moreIconLambda = ComposableLambdaKt.composableLambdaInstance(
            -2107218926, false,
            (Function2) ClawFileBottomSheetSingletons::moreIcon);

    public static Unit backIcon(Composer composer, int changed) {
        // When shouldExecute returns false, skipToGroupEnd must run instead so the composer keeps
        // its group structure intact.
        if (composer.shouldExecute((3 & changed) != 2, 1 & changed)) {
            if (ComposerKt.isTraceInProgress())
                ComposerKt.traceEventStart(-55725857, changed, -1, "com.brivetia.agent.feature.claw.ui.file.ComposableSingletons$ClawFileBottomSheetKt.lambda$-55725857.<anonymous> (ClawFileBottomSheet.kt:224)");

            // The content description "Back" lets accessibility services announce the icon, and
            // the tint is fixed to white rather than taken from a theme.
            IconKt.Icon_ww6aTOc(
                    PainterResources_androidKt.painterResource(DrawableRes.common_ic_back, composer, 0),
                    "Back", (Modifier) null,
                    Color.Companion.getWhite_0d7_KjU(), composer, 0xc30 | Painter.$stable, 4);
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
        } else {
            composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }

    public static Unit moreIcon(Composer composer, int changed) {
        if (composer.shouldExecute((3 & changed) != 2, 1 & changed)) {
            if (ComposerKt.isTraceInProgress())
                ComposerKt.traceEventStart(-2107218926, changed, -1, "com.brivetia.agent.feature.claw.ui.file.ComposableSingletons$ClawFileBottomSheetKt.lambda$-2107218926.<anonymous> (ClawFileBottomSheet.kt:358)");

            IconKt.Icon_ww6aTOc(
                    PainterResources_androidKt.painterResource(DrawableRes.common_ic_more, composer, 0),
                    null, SizeKt.size_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl(24.0f)), 0L,
                    composer, 0x1b0 | Painter.$stable, 8);
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public final Function2 getBackIconLambda() {
        return backIconLambda;
    }

    public final Function2 getMoreIconLambda() {
        return moreIconLambda;
    }
}
