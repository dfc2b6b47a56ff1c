/*
 * A centered Box picks one branch per composition and checks isLoading before error, so an error
 * passed while still loading stays hidden until loading ends.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 加载中显示转圈，出错显示错误文字与“重试”，否则显示 [content]。
 */
@Composable
fun LoadingErrorContainer(
    isLoading: Boolean,
    modifier: Modifier = Modifier,
    error: String? = null,
    onRetry: () -> Unit = {},
    content: @Composable () -> Unit,
) {
    // The modifier sizes the Box, and each branch is centered in it.
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // For example, isLoading true with error "timeout" shows only the spinner, and isLoading
        // false with error null shows content.
        when {
            isLoading -> CircularProgressIndicator(color = Color.White)
            error != null -> Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Text(text = error, color = Color.White.copy(alpha = 0.5f), fontSize = 14.sp)
                // clickable comes before padding, so the 8dp padding lies inside the tap area and
                // enlarges it around the text.
                Text(
                    text = "重试",
                    color = Color.White,
                    fontSize = 14.sp,
                    modifier = Modifier.clickable(onClick = onRetry).padding(8.dp),
                )
            }
            else -> content()
        }
    }
}
