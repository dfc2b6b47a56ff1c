/*
 * Holds one shared composable lambda that renders a single lazy-list item by calling
 * ClawPassDetailScreenKt.ClawPassDetailItem; getLambda returns that same static instance to every
 * caller.
 */
package unnamed;

import kotlin.Unit;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.brivetia.agent.feature.mine.ui.ClawPassDetailScreenKt;

import kotlin.jvm.functions.Function3;

public final class ClawPassDetailSingletons {
    public static final ClawPassDetailSingletons instance = new ClawPassDetailSingletons();

    public static Function3 lambda = ComposableLambdaKt.composableLambdaInstance(
            667179168, false,
            (Function3) ClawPassDetailSingletons::itemContent);

    public final Function3 getLambda() {
        return lambda;
    }

    public static Unit itemContent(LazyItemScope item, Composer composer, int changed) {
        // The item scope is only null-checked here; the drawn item takes no data from it.
        item.getClass();
        // The body runs only when shouldExecute allows it; otherwise skipToGroupEnd keeps the
        // composer's groups aligned, and tracing brackets the call only while a trace is running.
        if (composer.shouldExecute((17 & changed) != 16, 1 & changed)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(667179168, changed, -1, "com.brivetia.agent.feature.mine.ui.ComposableSingletons$ClawPassDetailScreenKt.lambda$667179168.<anonymous> (ClawPassDetailScreen.kt:159)");
            }
            ClawPassDetailScreenKt.ClawPassDetailItem(composer, 0);
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
