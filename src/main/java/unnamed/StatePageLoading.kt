package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** 加载中显示转圈，否则显示内容。 */
@Composable
fun StatePage(isLoading: Boolean, onRetry: () -> Unit = {}, content: @Composable () -> Unit) {
    LoadingErrorContainer(isLoading, Modifier.fillMaxSize(), null, onRetry, content)
}

/** 居中的白色转圈，下方是“加载中”文字。 */
@Composable
fun indicatorSample() {
    Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
        CircularProgressIndicator(Modifier.size(36.dp), color = Color.White, strokeWidth = 3.dp)
        Spacer(Modifier.height(4.dp))
        Text(stringResource(StringResourceIds.common_loading), color = Color.White, fontSize = 14.sp)
    }
}
