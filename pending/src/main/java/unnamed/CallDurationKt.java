package unnamed;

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

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class CallDurationKt {

    /**
     * Restart entry point that re-runs callWarningCountdown with the saved flags. Setting bit 0
     * forces the body to run instead of skipping.
     */
    public static Unit recomposeCountdown(int remainingSeconds, int value, Composer composer, int i3){
        callWarningCountdown(remainingSeconds,composer,RecomposeScopeImplKt.updateChangedFlags(value|1));
        return Unit.INSTANCE;
    }

    public static final boolean isInCallWindow(int i) {
        // True for 11 through 60 inclusive; 10 and 61 both give false.
        return 11 <= i && i < 61;
    }

    public static final String formatMinutesSeconds(int remainingSeconds) {
        // 125 gives "02:05". Minutes are not wrapped into hours, so 3600 gives "60:00". Negative
        // input would print minus signs, which is why formatCountdown clamps first.
        String formatted = String.format("%02d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(remainingSeconds / 60), Integer.valueOf(remainingSeconds % 60)}, 2));
        return formatted;
    }

    public static final void callWarningCountdown(int remainingSeconds, Composer composer, final int level) {
        int value;
        // This group key is also the trace key below; both must stay stable across recompositions.
        Composer startRestartGroup = composer.startRestartGroup(-22154939);
        // Bits 1-2 of level describe whether remainingSeconds changed. When the caller left them
        // at 0, the stored value is compared here: 4 means changed, 2 means unchanged.
        if ((level & 6) == 0) {
            if (startRestartGroup.changed(remainingSeconds)) {
                value = 4;
            } else {
                value = 2;
            }
            value = level | value;
        } else {
            value = level;
        }
        // The body is skipped only when the parameter is known to be unchanged (bits equal 2) and
        // the call is not forced.
        if (startRestartGroup.shouldExecute((value & 3) != 2, value & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-22154939, value, -1, "com.brivetia.agent.feature.livechat.service.CallWarningCountdown (CallDuration.kt:45)");
            }
            MeasurePolicy columnMeasurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion_2.getCenterHorizontally(), startRestartGroup, 48);
            int compoundKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(startRestartGroup, 0));
            CompositionLocalMap currentCompositionLocalMap = startRestartGroup.getCurrentCompositionLocalMap();
            Modifier.Companion companion = Modifier.Companion_2;
            Modifier genericClickableWithoutGesture = ComposedModifierKt.materializeModifier(startRestartGroup, companion);
            ComposeUiNode.Companion companion2 = ComposeUiNode.Companion_2;
            Function0 constructor = companion2.getConstructor();
            // Node emission needs an applier; without one invalidApplier fails before any node is
            // created.
            if (startRestartGroup.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            startRestartGroup.startReusableNode();
            // The node is created on first composition and reused on later recompositions.
            if (startRestartGroup.getInserting()) {
                startRestartGroup.createNode(constructor);
            } else {
                startRestartGroup.useNode();
            }
            Composer constructor2 = Updater.constructor_impl(startRestartGroup);
            Updater.set_impl_2(constructor2, columnMeasurePolicy, companion2.getSetMeasurePolicy());
            Updater.set_impl_2(constructor2, currentCompositionLocalMap, companion2.getSetResolvedCompositionLocals());
            Updater.set_impl_2(constructor2, compoundKeyHash, companion2.getSetCompositeKeyHash());
            Updater.reconcile_impl(constructor2, companion2.getApplyOnDeactivatedNodeAssertion());
            Updater.set_impl_2(constructor2, genericClickableWithoutGesture, companion2.getSetModifier());
            
            ColumnScopeInstance columnScopeInstance = ColumnScopeInstance.INSTANCE;
            // The countdown is drawn at 48sp bold on a 56sp line height. The warning text below it
            // is 12sp on a 16sp line height.
            String formatCountdown = formatCountdown(remainingSeconds);
            String str = formatCountdown;
            Color.Companion companion3 = Color.Companion;
            TextKt.Text_Nvy7gAk(
                    str, null,
                    companion3.getWhite_0d7_KjU(),
                    null, 0L, null, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null,
                    new TextStyle(
                    0L, TextUnitKt.getSp(48),
                    FontWeight.Companion.getBold(), null, null, null, null, TextUnitKt.getSp(1),
                    null, null, null, 0L, null, null, null, 0,
                    0, TextUnitKt.getSp(56), null, null, null, 0, 0, null, 16646009, null),
                    startRestartGroup, 384, 0, 131066);
            String stringResource = StringResources_androidKt.stringResource(StringRes2.chat_call_ending_soon, startRestartGroup, 0);
            long white0d7KjU = companion3.getWhite_0d7_KjU();
            long sp = TextUnitKt.getSp(12);
            long sp2 = TextUnitKt.getSp(16);
            TextKt.Text_Nvy7gAk(
                    stringResource, null, white0d7KjU,
                    null, 0L, null, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null,
                    new TextStyle(
                    0L, sp, FontWeight.Companion.getNormal(), null, null, null, null, 0L, null, null,
                    null, 0L, null, null, null, 0, 0, sp2, null, null, null, 0, 0, null, 16646137, null),
                    startRestartGroup, 384, 0, 131066);
            startRestartGroup.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            startRestartGroup.skipToGroupEnd();
        }
        // endRestartGroup returns null when nothing can trigger a restart; no update scope is
        // registered then.
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(($composer, i2) -> recomposeCountdown(remainingSeconds, level, $composer, i2));
        }
    }

    public static final String formatCountdown(int remainingSeconds) {
        // Negative input is clamped to 0, so -5 displays "00:00".
        return formatMinutesSeconds(RangeUtils.coerceAtLeast(remainingSeconds, 0));
    }

    /**
     * Returns i when it is positive, otherwise 300. For example, 0 and -7 give 300, and 45 gives
     * 45.
     */
    public static final int positiveOrDefault(int i) {
        Integer valueOf = Integer.valueOf(i);
        if (valueOf.intValue() <= 0) {
            valueOf = null;
        }
        return valueOf != null ? valueOf.intValue() : 300;
    }
}
