/*
 * Renders a bottom action bar: a dark full-width strip that pads itself above the navigation bar
 * and holds one rounded grey card. The card stacks a header row and a full-width button. The
 * header shows a logo and name, a thin divider, then a subtitle that takes the remaining width and
 * ends in an ellipsis when it overflows. Callers pass only a modifier, and tapping the button
 * always calls ReplayActions.onTryNowClick().
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun CaseReplayBottomActionSection(
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied to this outer Box only, so callers can size or place the
    // whole bar; the background sits here, outside the inner navigationBarsPadding, so the dark
    // colour also fills the navigation bar area.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(Color(0xFF0A0D10)),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(horizontal = 14.dp, vertical = 14.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(16.dp))
                    .background(Color(0xFF2B2C2E))
                    .padding(10.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // The name group keeps its natural width and only the subtitle has weight(1f), so
                // on a narrow screen the name stays whole while the subtitle is cut to one line
                // with an ellipsis.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // contentDescription is null, so accessibility services skip the logo and
                        // read the name text beside it instead.
                        Image(
                            painter = painterResource(id = R.drawable.claw_ic_logo2),
                            contentDescription = null,
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(
                            text = stringResource(R.string.claw_chat_ai_name),
                            color = Color.White,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.SemiBold,
                        )
                    }
                    Spacer(modifier = Modifier.width(8.dp))
                    // A 1 dp by 13 dp bar at 20% white opacity, set between two 8 dp spacers,
                    // separates the name group from the subtitle.
                    Box(
                        modifier = Modifier
                            .width(1.dp)
                            .height(13.dp)
                            .background(Color.White.copy(alpha = 0.2f)),
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = stringResource(R.string.claw_ai_employee_title),
                        color = Color.White.copy(alpha = 0.64f),
                        fontSize = 14.sp,
                        modifier = Modifier.weight(1f),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }

                // clickable comes after clip and background, so the press ripple is clipped to the
                // 8 dp rounded corners of this 41 dp tall button.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(41.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(Color(0xFF030303))
                        .clickable {
                            ReplayActions.onTryNowClick()
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = stringResource(R.string.claw_case_try_now),
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
            }
        }
    }
}
