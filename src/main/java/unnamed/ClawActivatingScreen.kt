/*
 * Draws a fixed waiting layout with a title, a time line, two dimmed notices and a confirm button
 * pinned to the bottom. It holds no state and reacts to no input. All wording comes from the ids
 * aliased as ClawStrings, and the notice line height comes from ClawDimens, so text and spacing
 * change through resources, not through this code.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import unnamed.StringResourceIds as ClawStrings

// Waiting screen shown while the claw is being activated. The confirm button
// is drawn dimmed and has no click handler; onAction is not used.
@Composable
fun ClawActivatingScreen(onAction: () -> Unit = {}) {
    // statusBarsPadding starts the first spacer below the status bar. Top arrangement leaves the
    // vertical placement to the two spacers.
    Column(
        Modifier
            .fillMaxSize()
            .background(Color(0xFF0A0D10))
            .statusBarsPadding(),
        Arrangement.Top,
        Alignment.CenterHorizontally,
    ) {
        // A fixed 200dp offset, not a share of the height, so the text block sits at the same
        // distance from the top on every screen.
        Spacer(Modifier.height(200.dp))

        // The 12dp gap separates the title group from the notice group. The notice column inside
        // is 295dp, narrower than this 343dp block, so notices wrap sooner than the title.
        Column(
            Modifier.width(343.dp),
            Arrangement.spacedBy(12.dp),
            Alignment.CenterHorizontally,
        ) {
            // TITLE
            Column(
                Modifier,
                Arrangement.spacedBy(8.dp),
                Alignment.CenterHorizontally,
            ) {
                Text(
                    stringResource(ClawStrings.claw_activating_title),
                    color = Color.White,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                    lineHeight = 32.sp,
                )
                // White at 40% alpha, the same tone as the notices, so only the title is drawn at
                // full strength.
                Text(
                    stringResource(ClawStrings.claw_activating_time),
                    color = Color.White.copy(alpha = 0.4f),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                )
            }

            // CONTENT
            Column(
                Modifier.width(295.dp),
                Arrangement.spacedBy(4.dp),
                Alignment.CenterHorizontally,
            ) {
                // The resource is read as a Dp and its number is reused as sp, so a value of 24
                // gives a 24sp line height that scales with the user's font size.
                Text(
                    stringResource(ClawStrings.claw_activating_notice_first),
                    color = Color.White.copy(alpha = 0.4f),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = dimensionResource(ClawDimens.claw_activated_notice_line_height).value.sp,
                )
                // Uses the same line-height resource as the first notice, so changing that
                // resource changes both.
                Text(
                    stringResource(ClawStrings.claw_activating_notice_reactivate),
                    color = Color.White.copy(alpha = 0.4f),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = dimensionResource(ClawDimens.claw_activated_notice_line_height).value.sp,
                )
            }
        }

        // Fills the remaining height so the confirm button sits at the bottom.
        Spacer(Modifier.weight(1f))

        // BUTTON
        Box(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .height(52.dp)
                .alpha(0.24f)
                .clip(RoundedCornerShape(16.dp))
                .background(Color(0xFF5765F2)),
            contentAlignment = Alignment.Center,
        ) {
            // The label is dimmed as well, because alpha(0.24f) on the Box applies to its whole
            // layer, background and text alike.
            Text(
                stringResource(ClawStrings.claw_common_confirm),
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
            )
        }
        // Padding comes before height, so this spacer's height is the navigation-bar inset plus
        // 12dp, which keeps the button above the system bar.
        Spacer(Modifier.navigationBarsPadding().height(12.dp))
    }
}
