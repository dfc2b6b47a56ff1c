/*
 * Shows a title, a message, a row of five tappable stars and two buttons. The chosen count lives
 * in remembered state, starts at five, and reaches the caller only through the submit button.
 * Cancel reports nothing about the stars.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brivetia.agent.R

/** Body of the rating dialog: five stars to choose from, then rate in the store or later. */
@Composable
fun RatingDialogContent(onRatingSubmitted: (Int) -> Unit, onCancel: () -> Unit) {
    // Kept across recompositions but not once the dialog leaves the composition, so each new
    // showing starts again at five stars.
    var rating by remember { mutableIntStateOf(5) }
    Column(Modifier.fillMaxWidth().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(stringResource(R.string.rating_title), color = Color(0xFF1A1A1A), fontSize = 17.sp)
        Spacer(Modifier.height(8.dp))
        Text(stringResource(R.string.rating_message), color = Color(0xFF666666), fontSize = 13.sp)
        Spacer(Modifier.height(16.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            for (star in 1..5) {
                // Tapping star n sets the rating to n, so the rating stays between 1 and 5 and can
                // never drop to zero.
                Text(
                    text = if (star <= rating) "★" else "☆",
                    color = Color(0xFFFFC53D),
                    fontSize = 28.sp,
                    modifier = Modifier.clickable { rating = star },
                )
            }
        }
        Spacer(Modifier.height(20.dp))
        // Hands over the current rating; this composable does not close itself, so any dismissal
        // is left to the callback.
        Button(onClick = { onRatingSubmitted(rating) }, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.rating_submit))
        }
        // Calls onCancel as given, without the chosen rating.
        TextButton(onClick = onCancel) {
            Text(stringResource(R.string.rating_cancel), color = Color(0xFFB0B3B8))
        }
    }
}
