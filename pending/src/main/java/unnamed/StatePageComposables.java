/*
 * Holds singleton composable lambdas for state pages: loading, error, empty and not-logged-in. It
 * also holds wrappers that place each of these pages inside a Surface with a fixed background
 * color. Each lambda is created once through composableLambdaInstance under a fixed integer key
 * and stored in a static field. The Surface wrappers read another field as their content when they
 * run. Every body follows the same order: ask the composer whether to execute and otherwise skip
 * to the group end, open a trace event if tracing, emit content, then close the trace event.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material3.ProgressIndicatorKt;
import androidx.compose.material3.SurfaceKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class StatePageComposables {

    /**
     * The single instance through which the two instance getters are reached.
     */
    public static final StatePageComposables INSTANCE = new StatePageComposables();

    /**
     * The key given to composableLambdaInstance here is the same one the body reports to
     * traceEventStart. Each field below follows this pairing.
     */
    public static Function2 loadingContentLambda = ComposableLambdaKt.composableLambdaInstance(477990951, false, (Function2<Composer, Integer, UnitValue>) StatePageComposables::loadingContentLambda$lambda$0);

    /**
     * Renders commonLoadingPage with every optional parameter left at its default.
     */
    public static Function2 indicatorContentLambda = ComposableLambdaKt.composableLambdaInstance(-1992288456, false, (Function2<Composer, Integer, UnitValue>) StatePageComposables::loadingContentLambda$lambda$2);

    /**
     * Places indicatorContentLambda inside a Surface with the fixed background color.
     */
    public static Function2 surfaceContentLambda = ComposableLambdaKt.composableLambdaInstance(-1476856355, false, (Function2<Composer, Integer, UnitValue>) StatePageComposables::loadingContentLambda$lambda$3);

    /**
     * Renders commonErrorPage with a remembered no-op callback.
     */
    public static Function2 clickableContentLambda = ComposableLambdaKt.composableLambdaInstance(-877049684, false, (Function2<Composer, Integer, UnitValue>) StatePageComposables::clickableContentLambda$lambda$4);

    /**
     * Places clickableContentLambda inside the colored Surface.
     */
    public static Function2 surfaceSampleLambda = ComposableLambdaKt.composableLambdaInstance(267619473, false, (Function2<Composer, Integer, UnitValue>) StatePageComposables::surfaceSampleLambda$lambda$5);

    /**
     * Renders commonEmptyPage with a remembered no-op action.
     */
    public static Function2 surfaceWithActionLambda = ComposableLambdaKt.composableLambdaInstance(1217720391, false, (Function2<Composer, Integer, UnitValue>) StatePageComposables::surfaceWithActionLambda$lambda$6);

    /**
     * Places surfaceWithActionLambda inside the colored Surface.
     */
    public static Function2 surfaceIndicatorLambda = ComposableLambdaKt.composableLambdaInstance(-1932577748, false, (Function2<Composer, Integer, UnitValue>) StatePageComposables::surfaceIndicatorLambda$lambda$7);

    /**
     * Renders commonNotLoggedInPage with a remembered no-op callback.
     */
    public static Function2 buttonContentLambda = ComposableLambdaKt.composableLambdaInstance(97003514, false, (Function2<Composer, Integer, UnitValue>) StatePageComposables::buttonContentLambda$lambda$8);

    /**
     * Places buttonContentLambda inside the colored Surface.
     */
    public static Function2 indicatorSampleLambda = ComposableLambdaKt.composableLambdaInstance(1240935455, false, (Function2<Composer, Integer, UnitValue>) StatePageComposables::indicatorSampleLambda$lambda$9);

    /**
     * Renders the loading page with no Surface around it. It is exposed through
     * getIndicatorSample.
     */
    public static Function2 indicatorSampleContentLambda = ComposableLambdaKt.composableLambdaInstance(-1384092670, false, (Function2<Composer, Integer, UnitValue>) StatePageComposables::indicatorSampleContentLambda$lambda$10);

    public final Function2 getLoadingContentLambda() {
        return loadingContentLambda;
    }

    /**
     * Returns indicatorSampleContentLambda, not indicatorSampleLambda, so the caller gets the bare
     * loading page.
     */
    public final Function2 getIndicatorSample() {
        return indicatorSampleContentLambda;
    }

    // Centered column with a white progress indicator above the loading text
    public static UnitValue loadingContentLambda$lambda$0(Composer $composer, int $changed) {
        // When the low two bits of $changed equal 2, no input is marked changed, and the composer
        // may skip. Bit 0 goes in as the second argument to shouldExecute. On a skip,
        // skipToGroupEnd keeps the previously emitted content and the method returns at once.
        if (!$composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            $composer.skipToGroupEnd();
            return UnitValue.INSTANCE;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(477990951, $changed, -1, "com.brivetia.agent.feature.common.ui.component.ComposableSingletons$StatePageKt.lambda$477990951.<anonymous> (StatePage.kt:55)");
        }
        Alignment.Horizontal horizontal = Alignment.Companion_2.getCenterHorizontally();
        Arrangement.HorizontalOrVertical center = Arrangement.INSTANCE.getCenter();
        Modifier.Companion modifierCompanion = Modifier.Companion_2;
        // The column centers its children on both axes. The measure policy is built before the
        // node so that it can be set on the node below.
        MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(center, horizontal, $composer, 54);
        // The composite key hash is captured before the node starts and is then stored on that
        // node.
        int hashCode = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode($composer, 0));
        CompositionLocalMap currentCompositionLocalMap = $composer.getCurrentCompositionLocalMap();
        Modifier modifierMaterialize = ComposedModifierKt.materializeModifier($composer, modifierCompanion);
        ComposeUiNode.Companion companion = ComposeUiNode.Companion_2;
        Function0<ComposeUiNode> constructor = companion.getConstructor();
        // Emitting a layout node needs an applier, and invalidApplier handles the case where none
        // is present.
        if ($composer.getApplier() == null) {
            ComposablesKt.invalidApplier();
        }
        $composer.startReusableNode();
        // On first composition a new node is created from the constructor. On recomposition the
        // existing node at this position is reused instead.
        if ($composer.getInserting()) {
            $composer.createNode(constructor);
        } else {
            $composer.useNode();
        }
        Composer nodeComposer = Updater.constructor_impl($composer);
        // Measure policy, composition locals, key hash and modifier are all written through the
        // updater. The updater only applies a value when it differs from what the node already
        // holds.
        Updater.set_impl_2(nodeComposer, measurePolicy, companion.getSetMeasurePolicy());
        Updater.set_impl_2(nodeComposer, currentCompositionLocalMap, companion.getSetResolvedCompositionLocals());
        Updater.set_impl_2(nodeComposer, hashCode, companion.getSetCompositeKeyHash());
        Updater.reconcile_impl(nodeComposer, companion.getApplyOnDeactivatedNodeAssertion());
        Updater.set_impl_2(nodeComposer, modifierMaterialize, companion.getSetModifier());
        ColumnScopeInstance columnScopeInstance = ColumnScopeInstance.INSTANCE;
        // The indicator is 36 dp square with a 3 dp stroke in white. A 4 dp spacer follows it,
        // then 14 sp white text from the common_loading string resource.
        Modifier indicatorModifier = SizeKt.size_3ABfNKs(modifierCompanion, Dp.constructor_impl(36.0f));
        float strokeWidth = Dp.constructor_impl(3.0f);
        Color.Companion companion2 = Color.Companion;
        ProgressIndicatorKt.CircularProgressIndicator_4lLiAd8(indicatorModifier, companion2.getWhite_0d7_KjU(), strokeWidth, 0L, 0, 0.0f, $composer, 438, 56);
        SpacerKt.Spacer(SizeKt.height_3ABfNKs(modifierCompanion, Dp.constructor_impl(4.0f)), $composer, 6);
        TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(StringResourceIds.common_loading, $composer, 0), null, companion2.getWhite_0d7_KjU(), null, TextUnitKt.getSp(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 24960, 0, 262122);
        // Closes the node opened by startReusableNode. Without it, the column's children would not
        // be attached under the column.
        $composer.endNode();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return UnitValue.INSTANCE;
    }

    public static UnitValue loadingContentLambda$lambda$2(Composer $composer, int $changed) {
        if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1992288456, $changed, -1, "com.brivetia.agent.feature.common.ui.component.ComposableSingletons$StatePageKt.lambda$-1992288456.<anonymous> (StatePage.kt:80)");
            }
            // Only the composer is supplied. The null and 0L placeholders leave the page's own
            // defaults in effect.
            StatePageKt.commonLoadingPage(null, 0L, $composer, 0, 3);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    public static UnitValue loadingContentLambda$lambda$3(Composer $composer, int $changed) {
        if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1476856355, $changed, -1, "com.brivetia.agent.feature.common.ui.component.ComposableSingletons$StatePageKt.lambda$-1476856355.<anonymous> (StatePage.kt:79)");
            }
            // Draws a Surface with the fixed ARGB color and uses indicatorContentLambda as its
            // content. The field is read each time this runs.
            SurfaceKt.Surface_T9BRK9s(null, null, ColorKt.Color(4279374354L), 0L, 0.0f, 0.0f, null, indicatorContentLambda, $composer, 12583296, 123);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    public static UnitValue clickableContentLambda$lambda$4(Composer $composer, int $changed) {
        if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-877049684, $changed, -1, "com.brivetia.agent.feature.common.ui.component.ComposableSingletons$StatePageKt.lambda$-877049684.<anonymous> (StatePage.kt:148)");
            }
            // The no-op callback is created only when the slot is empty and is then stored. Later
            // recompositions therefore pass the same instance, so the page does not see a new
            // lambda each time.
            Object objRememberedValue = $composer.rememberedValue();
            if (objRememberedValue == Composer.Companion_2.getEmpty()) {
                objRememberedValue = (Function0) () -> {
                    return clickableContentLambda$lambda$4$lambda$0();
                };
                $composer.updateRememberedValue(objRememberedValue);
            }
            StatePageKt.commonErrorPage(null, (Function0) objRememberedValue, null, 0L, $composer, 48, 13);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    public static UnitValue surfaceSampleLambda$lambda$5(Composer $composer, int $changed) {
        if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(267619473, $changed, -1, "com.brivetia.agent.feature.common.ui.component.ComposableSingletons$StatePageKt.lambda$267619473.<anonymous> (StatePage.kt:147)");
            }
            // Same Surface as the loading wrapper, but its content is the error-page lambda.
            SurfaceKt.Surface_T9BRK9s(null, null, ColorKt.Color(4279374354L), 0L, 0.0f, 0.0f, null, clickableContentLambda, $composer, 12583296, 123);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    public static UnitValue surfaceWithActionLambda$lambda$6(Composer $composer, int $changed) {
        if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1217720391, $changed, -1, "com.brivetia.agent.feature.common.ui.component.ComposableSingletons$StatePageKt.lambda$1217720391.<anonymous> (StatePage.kt:215)");
            }
            // Same remember pattern as the error page: one no-op instance is stored in the
            // composer slot and reused.
            Object objRememberedValue = $composer.rememberedValue();
            if (objRememberedValue == Composer.Companion_2.getEmpty()) {
                objRememberedValue = (Function0) () -> {
                    return surfaceWithActionLambda$lambda$6$lambda$0();
                };
                $composer.updateRememberedValue(objRememberedValue);
            }
            // The remembered action is the fifth argument. The other parameters stay at the page's
            // defaults.
            StatePageKt.commonEmptyPage(null, null, 0L, null, (Function0) objRememberedValue, $composer, 24576, 15);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    public static UnitValue surfaceIndicatorLambda$lambda$7(Composer $composer, int $changed) {
        if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1932577748, $changed, -1, "com.brivetia.agent.feature.common.ui.component.ComposableSingletons$StatePageKt.lambda$-1932577748.<anonymous> (StatePage.kt:214)");
            }
            // Same Surface as the other wrappers, but its content is the empty-page lambda.
            SurfaceKt.Surface_T9BRK9s(null, null, ColorKt.Color(4279374354L), 0L, 0.0f, 0.0f, null, surfaceWithActionLambda, $composer, 12583296, 123);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    public static UnitValue buttonContentLambda$lambda$8(Composer $composer, int $changed) {
        if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(97003514, $changed, -1, "com.brivetia.agent.feature.common.ui.component.ComposableSingletons$StatePageKt.lambda$97003514.<anonymous> (StatePage.kt:267)");
            }
            // Remembers the not-logged-in callback once so that recomposition keeps the same
            // instance.
            Object objRememberedValue = $composer.rememberedValue();
            if (objRememberedValue == Composer.Companion_2.getEmpty()) {
                objRememberedValue = (Function0) () -> {
                    return buttonContentLambda$lambda$8$lambda$0();
                };
                $composer.updateRememberedValue(objRememberedValue);
            }
            StatePageKt.commonNotLoggedInPage(null, 0L, (Function0) objRememberedValue, $composer, 384, 3);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    public static UnitValue indicatorSampleLambda$lambda$9(Composer $composer, int $changed) {
        if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1240935455, $changed, -1, "com.brivetia.agent.feature.common.ui.component.ComposableSingletons$StatePageKt.lambda$1240935455.<anonymous> (StatePage.kt:266)");
            }
            // Same Surface as the other wrappers, but its content is the not-logged-in lambda.
            SurfaceKt.Surface_T9BRK9s(null, null, ColorKt.Color(4279374354L), 0L, 0.0f, 0.0f, null, buttonContentLambda, $composer, 12583296, 123);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    public static UnitValue indicatorSampleContentLambda$lambda$10(Composer $composer, int $changed) {
        if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1384092670, $changed, -1, "com.brivetia.agent.feature.common.ui.component.ComposableSingletons$StatePageKt.lambda$-1384092670.<anonymous> (StatePage.kt:289)");
            }
            // Identical to indicatorContentLambda's body but has its own key and field, and it is
            // the one handed out by getIndicatorSample.
            StatePageKt.commonLoadingPage(null, 0L, $composer, 0, 3);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * The remembered error-page callback does nothing and returns Unit.
     */
    public static final UnitValue clickableContentLambda$lambda$4$lambda$0() {
        return UnitValue.INSTANCE;
    }

    /**
     * The remembered empty-page action does nothing and returns Unit.
     */
    public static final UnitValue surfaceWithActionLambda$lambda$6$lambda$0() {
        return UnitValue.INSTANCE;
    }

    /**
     * The remembered not-logged-in callback does nothing and returns Unit.
     */
    public static final UnitValue buttonContentLambda$lambda$8$lambda$0() {
        return UnitValue.INSTANCE;
    }
}
