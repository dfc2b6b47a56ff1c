/*
 * Draws the creation page's top row below the status bar, with SpaceBetween pushing the back icon
 * to the start and a pill to the end. The pill shows a coin icon beside the credit count, or
 * beside the login text when the user is logged out. The same onCreditsClick handles taps in both
 * states, so the caller decides what a tap means.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 创作页顶部栏：左侧返回，右侧积分余额（未登录时显示登录入口）。
 */
@Composable
fun CreationTopBar(
    isLoggedIn: Boolean,
    credits: Int,
    onBack: () -> Unit,
    onCreditsClick: () -> Unit,
) {
    // The status-bar inset is applied before the 48dp height, so the bar's content gets the full
    // 48dp below the inset.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .height(48.dp)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only the 24dp icon itself is tappable.
        Icon(
            painter = painterResource(DrawableIds.common_ic_back),
            contentDescription = null,
            tint = Color.White,
            modifier = Modifier.size(24.dp).singleClick(onClick = onBack)
        )
        // The background is drawn before the horizontal padding, so the pill colour also covers
        // that padding; a 100dp radius on a pill 32dp high gives fully rounded ends.
        Row(
            modifier = Modifier
                .height(32.dp)
                .background(Color.White.copy(alpha = 0.08f), RoundedCornerShape(100.dp))
                .singleClick(onClick = onCreditsClick)
                .padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // An unspecified tint keeps the coin drawable's own colours.
            Icon(
                painter = painterResource(R.drawable.common_ic_coin),
                contentDescription = null,
                tint = Color.Unspecified,
                modifier = Modifier.size(16.dp)
            )
            Spacer(Modifier.width(4.dp))
            // When logged in, the credits are shown as a bare number, so 120 becomes "120"; when
            // logged out, credits is ignored.
            Text(
                text = if (isLoggedIn) credits.toString() else stringResource(R.string.creation_login),
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}
