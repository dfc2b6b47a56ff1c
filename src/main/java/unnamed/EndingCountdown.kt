package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** The last seconds of a call: the bare number at 72sp bold on a 60sp line, with the ending-soon warning below it. */
@Composable
fun EndingCountdown(remainingSeconds: Int) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = remainingSeconds.toString(),
            color = Color.White,
            style = TextStyle(fontSize = 72.sp, fontWeight = FontWeight.Bold, letterSpacing = 1.sp, lineHeight = 60.sp),
        )
        Text(
            text = stringResource(StringRes2.chat_call_ending_soon),
            color = Color.White,
            style = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal, lineHeight = 16.sp),
        )
    }
}
