/*
 * Serializable holder for image height and width, both kept as strings under the serial names
 * image-height and image-width.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.brivetia.agent.feature.common.util.Metadata")
data class ImageMetadata (
    @SerialName("image-height")
    val imageHeight: String,

    @SerialName("image-width")
    val imageWidth: String
) {
    override fun toString(): String {
        return "Metadata(imageHeight=$imageHeight, imageWidth=$imageWidth)"
    }
}
