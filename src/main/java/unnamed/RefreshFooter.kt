/*
 * Draws the footer shown under a pull-up-to-load-more list as a full-width box that centers its
 * one child. While isLoading is true it shows a small translucent white spinner, and once it is
 * false it shows a grey "no more data" text instead. Callers switch between the two views only
 * through isLoading.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.king.ultraswiperefresh.UltraSwipeRefreshState

/**
 * 自定义上拉加载更多页脚
 *
 * @param state 刷新状态
 * @param isLoading 是否正在加载更多
 */
@Composable
fun RefreshFooter(
    state: UltraSwipeRefreshState,
    isLoading: Boolean = true,
    modifier: Modifier = Modifier
) {
    // The navigation-bar inset is applied before the height, so the 60 dp is measured inside that
    // padding. With a 48 dp bar, the box takes 108 dp and its content stays 60 dp tall above the
    // bar.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .windowInsetsPadding(WindowInsets.navigationBars)
            .height(60.dp),
        contentAlignment = Alignment.Center
    ) {
        // This flag alone picks the branch, and its default of true means a footer created without
        // it shows the spinner.
        if(isLoading){
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = Color.White.copy(alpha = 0.6f),
                strokeWidth = 2.dp
            )
        }else{
            // The text comes from string resources, so it follows the app's locale.
            Text(
                text = stringResource(StringResourceIds.common_no_more_data),
                modifier = Modifier.padding(10.dp),
                color = Color(0xFF999999),
                fontSize = 13.sp
            )
        }


    }
}
