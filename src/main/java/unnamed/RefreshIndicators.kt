/*
 * Header and footer indicators for UltraSwipeRefresh. Each draws the same small white spinner,
 * centered in a full-width padded box, only while its state flag says work is running, and draws
 * nothing otherwise.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.king.ultraswiperefresh.UltraSwipeRefreshState

/** Pull-to-refresh header: a spinner while refreshing. */
@Composable
fun RefreshHeader(state: UltraSwipeRefreshState) {
    if (state.isRefreshing) Spinner()
}

/** Load-more footer: a spinner while the next page loads (when loading more is on). */
@Composable
fun LoadMoreFooter(state: UltraSwipeRefreshState, enabled: Boolean) {
    // Needs both flags: with enabled false the footer stays empty even while state.isLoading is
    // true.
    if (enabled && state.isLoading) Spinner()
}

@Composable
private fun Spinner() {
    Box(Modifier.fillMaxWidth().padding(12.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(Modifier.size(20.dp), color = Color.White, strokeWidth = 2.dp)
    }
}
