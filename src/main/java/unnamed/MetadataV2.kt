/*
 * Serializable image dimensions, stored as strings under the names image-height and image-width.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName(value = "com.brivetia.agent.feature.common.util.MetadataV2")
data class MetadataV2(
    @SerialName(value = "image-height") val imageHeight: String,
    @SerialName(value = "image-width") val imageWidth: String,
)
