/*
 * Serializable pairing of image metadata with a scene string, published under a fixed serial name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.brivetia.agent.feature.common.util.CreateUploadRequest")
data class CreateUploadRequest(
  val metadata: ImageMetadata,
  val scene: String
)
