/*
 * Draws a full-width bar 44dp high with a tappable back icon at the start and the title centred
 * over the whole width, so the icon never pushes the title off centre.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Title bar of a page: back icon at the start, title in the middle. */
@Composable
fun CommonTitleBarContent(title: String, onBackClick: () -> Unit, backIcon: Int, titleColor: Color = Color.White, modifier: Modifier = Modifier) {
    // The caller's modifier comes first in the chain; the full width and 44dp height are added
    // after it.
    Box(modifier.fillMaxWidth().height(44.dp)) {
        // The 16dp start padding sits outside the click area, so only the 24dp icon responds to
        // taps.
        Image(
            painter = painterResource(backIcon),
            contentDescription = null,
            modifier = Modifier.align(Alignment.CenterStart).padding(start = 16.dp).size(24.dp).clickable { onBackClick() }
        )
        Text(title, color = titleColor, fontSize = 17.sp, fontWeight = FontWeight.Medium, modifier = Modifier.align(Alignment.Center))
    }
}
