package unnamed

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** 加载中显示转圈，否则显示内容。 */
@Composable
fun StatePage(isLoading: Boolean, onRetry: () -> Unit = {}, content: @Composable () -> Unit) {
    LoadingErrorContainer(isLoading, Modifier.fillMaxSize(), null, onRetry, content)
}
