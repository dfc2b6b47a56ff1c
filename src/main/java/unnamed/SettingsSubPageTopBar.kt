/*
 * Builds a 28dp-tall header row for settings sub-pages. A 24dp back icon is centered vertically at
 * the start edge and calls onBack through singleClick. The title is centered across the full row
 * width. The contentDescription argument labels only the back icon, not the row or the title.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun SettingsSubPageTopBar(
    title: String,
    onBack: () -> Unit,
    contentDescription: String,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(28.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // The clickable area is just this 24dp box, the same size as the icon inside it.
        Box(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .size(24.dp)
                .singleClick(onClick = onBack),
            contentAlignment = Alignment.Center,
        ) {
            Image(
                painter = painterResource(Drawables.common_ic_back),
                contentDescription = contentDescription,
                modifier = Modifier.size(24.dp),
            )
        }
        // Equal 40dp padding on both sides keeps the centered title clear of the 24dp back icon
        // while leaving it centered in the row, so a long title wraps or clips inside that inset
        // rather than overlapping the icon.
        Text(
            text = title,
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 40.dp),
            style = TextStyle(
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 22.sp,
            ),
            color = ThemeColors.titleColor(),
            textAlign = TextAlign.Center,
        )
    }
}
