/*
 * Draws a drawable resource with Compose's Image and appends a blur after the caller's modifier.
 * The blur therefore wraps everything the caller set, size and clip included.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/** 模糊显示的图片资源，[radius] 为模糊半径（dp）。 */
@Composable
fun BlurredImage(
    resId: Int,
    contentDescription: String?,
    modifier: Modifier,
    radius: Float,
    contentScale: ContentScale,
) {
    // Compose's blur modifier only takes effect on Android 12 and later; earlier versions draw the
    // image unblurred.
    Image(
        painter = painterResource(resId),
        contentDescription = contentDescription,
        modifier = modifier.blur(radius.dp),
        contentScale = contentScale
    )
}
