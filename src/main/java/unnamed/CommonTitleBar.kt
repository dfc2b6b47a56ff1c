/*
 * Draws a 44dp-high title bar row with a clickable leading image, a single-line title that fills
 * the remaining width, and either a clickable trailing image or a fixed 48dp spacer. The title box
 * takes all width left over by the two sides. horizontalAlignment only chooses between a
 * start-aligned and a centered title.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun CommonTitleBar(
    title: String = "",
    onBackClick: (() -> Unit)? = null,
    @DrawableRes iconRes: Int,
    @DrawableRes endIcon: Int? = null,
    onEndIconClick: (() -> Unit)? = null,
    horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally,
    modifier: Modifier = Modifier,
    contentColor: Color = Color.White
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(44.dp)
            .padding(horizontal = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The click handler is attached even when onBackClick is null, in which case a click does
        // nothing. Padding comes after clickable, so the 12dp start padding lies inside the click
        // area.
        Image(
            painter = painterResource(iconRes),
            contentDescription = "图片描述",
            modifier = Modifier.fillMaxHeight()
                .width(IntrinsicSize.Max)
                .clickable { onBackClick?.invoke() }.padding(start = 12.dp)
        )

        // Any alignment other than Alignment.Start, End included, falls back to centered box
        // content and centered text.
        Box(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 4.dp),
            contentAlignment = if (horizontalAlignment == Alignment.Start) Alignment.CenterStart else Alignment.Center
        ) {
            Text(
                text = title,
                color = contentColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = if (horizontalAlignment == Alignment.Start) TextAlign.Start else TextAlign.Center,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }

        // The end image is as wide as its icon plus 12dp end padding, while the spacer used
        // without an end icon is a fixed 48dp.
        if (endIcon != null) {
            Image(
                painter = painterResource(endIcon),
                contentDescription = "图片描述",
                modifier = Modifier.fillMaxHeight()
                    .width(IntrinsicSize.Max)
                    .clickable { onEndIconClick?.invoke() }.padding(end = 12.dp)
            )
        } else {
            Spacer(modifier = Modifier.width(48.dp))
        }
    }
}
