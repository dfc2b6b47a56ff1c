package unnamed;

import kotlin.Unit;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Countdown overlay shown as a call ends: the remaining count in large text above an "ending soon"
 * label, centred in a column.
 */
public abstract class EndingCountdownKt {
    /**
     * Called when the composer re-runs this scope. Bit 0 of the flags is set so the restarted call
     * is forced to draw instead of being skipped.
     */
    public static Unit updateEndingCountdown(int i, int i2, Composer composer, int i3) {
        EndingCountdown(i, composer, RecomposeScopeImplKt.updateChangedFlags(i2 | 1));
        return Unit.INSTANCE;
    }

    public static final void invokeEndingCountdown(int i, Composer composer, int i2) {
        EndingCountdown(i, composer, i2);
    }

    public static final void EndingCountdown(final int i, Composer composer, final int i2) {
        int i3;
        // This group key identifies the composable across recompositions. Changing it discards the
        // slot-table state stored under it.
        Composer composerStartRestartGroup = composer.startRestartGroup(1340702454);
        // Bits 1-2 of the flags say whether i is known to have changed. When neither is set, the
        // composer compares i itself: 4 means changed, 2 means unchanged.
        if ((i2 & 6) == 0) {
            i3 = (composerStartRestartGroup.changed(i) ? 4 : 2) | i2;
        } else {
            i3 = i2;
        }
        // Drawing is skipped only when i is known to be unchanged (low bits equal 2) and bit 0
        // does not force execution.
        if (composerStartRestartGroup.shouldExecute((i3 & 3) != 2, i3 & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1340702454, i3, -1, "com.brivetia.agent.feature.livechat.create.ui.activity.EndingCountdown (CallVideoActivity.kt:718)");
            }
            MeasurePolicy measurePolicyColumnMeasurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion_2.getCenterHorizontally(), composerStartRestartGroup, 48);
            int currentCompositeKeyHashCode = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composerStartRestartGroup, 0));
            CompositionLocalMap currentCompositionLocalMap = composerStartRestartGroup.getCurrentCompositionLocalMap();
            Modifier.Companion companion = Modifier.Companion_2;
            Modifier modifierMaterializeModifier = ComposedModifierKt.materializeModifier(composerStartRestartGroup, companion);
            ComposeUiNode.Companion companion2 = ComposeUiNode.Companion_2;
            Function0<ComposeUiNode> constructor = companion2.getConstructor();
            if (composerStartRestartGroup.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            composerStartRestartGroup.startReusableNode();
            // A layout node is created only on first insertion. Later recompositions reuse the
            // existing node.
            if (composerStartRestartGroup.getInserting()) {
                composerStartRestartGroup.createNode(constructor);
            } else {
                composerStartRestartGroup.useNode();
            }
            Composer composerM4006constructorimpl = Updater.constructor_impl(composerStartRestartGroup);
            Updater.set_impl_2(composerM4006constructorimpl, measurePolicyColumnMeasurePolicy, companion2.getSetMeasurePolicy());
            Updater.set_impl_2(composerM4006constructorimpl, currentCompositionLocalMap, companion2.getSetResolvedCompositionLocals());
            Updater.set_impl_2(composerM4006constructorimpl, currentCompositeKeyHashCode, companion2.getSetCompositeKeyHash());
            Updater.reconcile_impl(composerM4006constructorimpl, companion2.getApplyOnDeactivatedNodeAssertion());
            // The modifier is set after the layout properties have been applied to the node.
            Updater.set_impl_2(composerM4006constructorimpl, modifierMaterializeModifier, companion2.getSetModifier());
            ColumnScopeInstance columnScopeInstance = ColumnScopeInstance.INSTANCE;
            // The count is shown as a plain integer with no padding: 5 shows as "5" and 12 as
            // "12". It uses 72sp bold text, 60sp line height and 1sp letter spacing.
            TextKt.Text_Nvy7gAk(String.valueOf(i), null, Color.Companion.getWhite_0d7_KjU(), null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, new TextStyle(0L, TextUnitKt.getSp(72), FontWeight.Companion.getBold(), null, null, null, null, TextUnitKt.getSp(1), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(60), null, null, null, 0, 0, null, 16646009, null), composerStartRestartGroup, 384, 0, 131066);
            TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(StringRes2.chat_call_ending_soon, composerStartRestartGroup, 0), null, Color.Companion.getWhite_0d7_KjU(), null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, new TextStyle(0L, TextUnitKt.getSp(12), FontWeight.Companion.getNormal(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(16), null, null, null, 0, 0, null, 16646137, null), composerStartRestartGroup, 384, 0, 131066);
            composerStartRestartGroup.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composerStartRestartGroup.skipToGroupEnd();
        }
        // A null result means this scope cannot be restarted. Otherwise the lambda re-runs the
        // composable with the same count and flags.
        ScopeUpdateScope scopeUpdateScopeEndRestartGroup = composerStartRestartGroup.endRestartGroup();
        if (scopeUpdateScopeEndRestartGroup != null) {
            scopeUpdateScopeEndRestartGroup.updateScope(new Function2() {
                @Override
                public final Object invoke(Object obj, Object obj2) {
                    return EndingCountdownKt.updateEndingCountdown(i, i2, (Composer) obj, ((Integer) obj2).intValue());
                }
            });
        }
    }
}
