/*
 * Holds four prebuilt composable lambdas for one screen's icons: "more", "close" and "back" icons
 * tinted white with localized content descriptions, and a 64 dp play image drawn inside an
 * AnimatedVisibility scope. Each public static field wraps one static content method through
 * ComposableLambdaKt.composableLambdaInstance. The numeric key given there is the same key that
 * method passes to traceEventStart. The fields are built once when the class loads and are shared
 * by every caller. The instance getters on INSTANCE simply return them.
 */
package unnamed;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.unit.Dp;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposableSingletonsWorksDetail {
    public static final ComposableSingletonsWorksDetail INSTANCE = new ComposableSingletonsWorksDetail();

    /**
     * The wrapper unpacks the Composer and the boxed Integer of changed flags before calling the
     * static content method, so the same singleton lambda is reused on every composition.
     */
    public static Function2 moreIcon = ComposableLambdaKt.composableLambdaInstance(-1451495066, false, new Function2() {
        @Override // kotlin.jvm.functions.Function2
        public final Object invoke(Object obj, Object obj2) {
            return ComposableSingletonsWorksDetail.moreIconContent((Composer) obj, ((Integer) obj2).intValue());
        }
    });

    public static Function2 closeIcon = ComposableLambdaKt.composableLambdaInstance(-537610918, false, new Function2() {
        @Override // kotlin.jvm.functions.Function2
        public final Object invoke(Object obj, Object obj2) {
            return ComposableSingletonsWorksDetail.closeIconContent((Composer) obj, ((Integer) obj2).intValue());
        }
    });

    public static Function2 backIcon = ComposableLambdaKt.composableLambdaInstance(1632118831, false, new Function2() {
        @Override // kotlin.jvm.functions.Function2
        public final Object invoke(Object obj, Object obj2) {
            return ComposableSingletonsWorksDetail.backIconContent((Composer) obj, ((Integer) obj2).intValue());
        }
    });

    /**
     * This is a three-argument lambda, unlike the other three, because the content receives an
     * AnimatedVisibilityScope before the Composer and the flags.
     */
    public static Function3 playIcon = ComposableLambdaKt.composableLambdaInstance(347959903, false, new Function3() {
        @Override // kotlin.jvm.functions.Function3
        public final Object invoke(Object obj, Object obj2, Object obj3) {
            return ComposableSingletonsWorksDetail.playIconContent((AnimatedVisibilityScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
        }
    });

    public static UnitResult moreIconContent(Composer composer, int i) {
        // The body runs unless the low two bits of the changed mask equal 2, in which case the
        // composer may skip it. For example, i = 2 gives 2 & 3 = 2, so the first argument is
        // false, while i = 0 gives true. The second argument is bit 0 of the mask.
        if (composer.shouldExecute((i & 3) != 2, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1451495066, i, -1, "com.brivetia.agent.feature.mine.ui.ComposableSingletons$WorksDetailScreenKt.lambda$-1451495066.<anonymous> (WorksDetailScreen.kt:260)");
            }
            // Loads the drawable and string through the composer, so resource lookups stay inside
            // composition. No modifier is passed, and the fixed White tint overrides any theme
            // colour.
            IconKt.Icon_ww6aTOc(PainterResources_androidKt.painterResource(DrawableIds.common_ic_more, composer, 0), StringResources_androidKt.stringResource(StringResourceIds.common_more, composer, 0), (Modifier) null, Color.Companion.getWhite_0d7_KjU(), composer, Painter.$stable | 3072, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return UnitResult.INSTANCE;
            }
            return UnitResult.INSTANCE;
        }
        // The skipped branch must still close the group the composer opened, or the slot table
        // would fall out of step.
        composer.skipToGroupEnd();
        return UnitResult.INSTANCE;
    }

    public static UnitResult closeIconContent(Composer composer, int i) {
        if (composer.shouldExecute((i & 3) != 2, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-537610918, i, -1, "com.brivetia.agent.feature.mine.ui.ComposableSingletons$WorksDetailScreenKt.lambda$-537610918.<anonymous> (WorksDetailScreen.kt:394)");
            }
            IconKt.Icon_ww6aTOc(PainterResources_androidKt.painterResource(DrawableIds.common_ic_close, composer, 0), StringResources_androidKt.stringResource(StringResourceIds.close, composer, 0), (Modifier) null, Color.Companion.getWhite_0d7_KjU(), composer, Painter.$stable | 3072, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return UnitResult.INSTANCE;
            }
            return UnitResult.INSTANCE;
        }
        composer.skipToGroupEnd();
        return UnitResult.INSTANCE;
    }

    public static UnitResult backIconContent(Composer composer, int i) {
        if (composer.shouldExecute((i & 3) != 2, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1632118831, i, -1, "com.brivetia.agent.feature.mine.ui.ComposableSingletons$WorksDetailScreenKt.lambda$1632118831.<anonymous> (WorksDetailScreen.kt:256)");
            }
            IconKt.Icon_ww6aTOc(PainterResources_androidKt.painterResource(DrawableIds.common_ic_back, composer, 0), StringResources_androidKt.stringResource(StringResourceIds.back, composer, 0), (Modifier) null, Color.Companion.getWhite_0d7_KjU(), composer, Painter.$stable | 3072, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return UnitResult.INSTANCE;
            }
            return UnitResult.INSTANCE;
        }
        composer.skipToGroupEnd();
        return UnitResult.INSTANCE;
    }

    public static UnitResult playIconContent(AnimatedVisibilityScope animatedVisibilityScope, Composer composer, int i) {
        // The call forces an early NullPointerException if the scope is null. The scope itself is
        // not otherwise used.
        animatedVisibilityScope.getClass();
        // The mask here is tested against 17 (bits 0 and 4) because the extra scope parameter
        // shifts where the flags sit. For example, i = 16 gives 16 & 17 = 16, which allows
        // skipping; i = 17 gives 17, which runs the body.
        if (composer.shouldExecute((i & 17) != 16, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(347959903, i, -1, "com.brivetia.agent.feature.mine.ui.ComposableSingletons$WorksDetailScreenKt.lambda$347959903.<anonymous> (WorksDetailScreen.kt:156)");
            }
            // Draws the play drawable at 64 dp with a null content description, so accessibility
            // services treat it as decorative.
            ImageKt.Image(PainterResources_androidKt.painterResource(DrawableIds.feed_ic_play, composer, 0), (String) null, SizeKt.size_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl(64)), null, null, 0.0f, null, composer, Painter.$stable | 432, 120);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return UnitResult.INSTANCE;
    }

    /**
     * Returns the class-load singleton itself, not a new lambda, so identity is stable across
     * calls.
     */
    public final Function2 getClose() {
        return closeIcon;
    }

    public final Function2 getBack() {
        return backIcon;
    }

    public final Function3 getPlay() {
        return playIcon;
    }

    public final Function2 getMore() {
        return moreIcon;
    }
}
