/*
 * A Coil transformation that hands every bitmap to one shared CircleCropTransformation.
 */
package unnamed

import android.graphics.Bitmap
import coil3.size.Size
import coil3.transform.CircleCropTransformation
import coil3.transform.Transformation

/** Round (circle-cropped) image, as drawn for avatars. */
class ImageTransform : Transformation() {
    private val circle = CircleCropTransformation()

    /**
     * With a fixed key, all instances share cached results.
     */
    override val cacheKey: String = "ImageTransform"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap = circle.transform(input, size)
}
