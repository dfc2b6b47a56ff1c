/*
 * Supplies a refresh state that Compose remembers across recompositions: the first call at a given
 * position creates an UltraSwipeRefreshState with both flags false and stores it in the composer,
 * and later calls return that same instance. The replaceable group's start and end must stay
 * paired, and trace events are bracketed only while a trace is running.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.king.ultraswiperefresh.UltraSwipeRefreshState;

public abstract class SwipeRefreshStates {
   public static final UltraSwipeRefreshState rememberUltraSwipeRefreshState(Composer composer, int changed) {
      composer.startReplaceableGroup(1799492290);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(1799492290, changed, -1, "com.king.ultraswiperefresh.rememberUltraSwipeRefreshState (UltraSwipeRefreshState.kt:39)");
      }

      Object value = composer.rememberedValue();
      // The empty marker means nothing has been remembered here yet; any other value is the stored
      // state.
      if (value == Composer.Companion.getEmpty()) {
         value = new UltraSwipeRefreshState(false, false);
         composer.updateRememberedValue(value);
      }

      UltraSwipeRefreshState state = (UltraSwipeRefreshState)value;
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }

      composer.endReplaceableGroup();
      return state;
   }
}
