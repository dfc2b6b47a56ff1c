/*
 * Passes every argument straight to Coil's AsyncImage and adds only a rounded clip after the
 * caller's modifier.
 */
package unnamed

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage

/** 圆角图片：按 [radius]（dp）裁剪，加载中、失败与空数据各用给定的画笔。 */
@Composable
fun CustomRoundedImage(
    model: Any?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    radius: Float = 0f,
    contentScale: ContentScale = ContentScale.Crop,
    placeholder: Painter? = null,
    error: Painter? = null,
    fallback: Painter? = null,
) {
    // The clip is added after the caller's modifier, so any size or padding the caller sets comes
    // first; a radius of 0 gives square corners.
    AsyncImage(
        model = model,
        contentDescription = contentDescription,
        modifier = modifier.clip(RoundedCornerShape(radius.dp)),
        placeholder = placeholder,
        error = error,
        fallback = fallback,
        contentScale = contentScale,
    )
}
