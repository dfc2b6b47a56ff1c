/*
 * Holds composable lambdas for a subject bottom sheet as vals of a single object, so every use
 * passes the same lambda instance. One draws a 24 dp white close icon with a localized content
 * description. The other is grid item content that shows a centered loading spinner.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

internal object SubjectBottomSheetSingletons {

    /**
     * 关闭按钮图标
     */
    val closeIconLambda: @Composable () -> Unit = {
        val painter = painterResource(id = DrawableIds.common_ic_close)
        Icon(
            painter = painter,
            contentDescription = stringResource(id = StringResourceIds.close),
            modifier = Modifier.size(24.dp),
            tint = Color.White
        )
    }

    /**
     * The LazyGridItemScope receiver means this can only be used where a lazy grid expects item
     * content, and fillMaxWidth spans the cell the grid gives it.
     */
    val bottomSheetLambda: @Composable LazyGridItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp),
            contentAlignment = Alignment.Center
        ) {
            // The spinner is 24 dp with 16 dp of padding above and below, so the row is 56 dp
            // tall.
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color = Color.White,
                strokeWidth = 2.dp
            )
        }
    }
}
