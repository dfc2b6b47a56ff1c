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

/** True for 11 through 60 inclusive; 10 and 61 both give false. */
fun isInCallWindow(remainingSeconds: Int): Boolean = remainingSeconds in 11..60

/** 125 gives "02:05". Minutes are not wrapped into hours, so 3600 gives "60:00". */
fun formatMinutesSeconds(remainingSeconds: Int): String =
    String.format("%02d:%02d", remainingSeconds / 60, remainingSeconds % 60)

/** Negative input is clamped to 0, so -5 displays "00:00". */
fun formatCountdown(remainingSeconds: Int): String = formatMinutesSeconds(remainingSeconds.coerceAtLeast(0))

/** Returns the value when it is positive, otherwise 300. For example, 0 and -7 give 300, and 45 gives 45. */
fun positiveOrDefault(value: Int): Int = value.takeIf { it > 0 } ?: 300

/** The countdown at 48sp bold on a 56sp line, with the ending-soon warning below it. */
@Composable
fun CallWarningCountdown(remainingSeconds: Int) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = formatCountdown(remainingSeconds),
            color = Color.White,
            style = TextStyle(fontSize = 48.sp, fontWeight = FontWeight.Bold, letterSpacing = 1.sp, lineHeight = 56.sp),
        )
        Text(
            text = stringResource(StringRes2.chat_call_ending_soon),
            color = Color.White,
            style = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal, lineHeight = 16.sp),
        )
    }
}
