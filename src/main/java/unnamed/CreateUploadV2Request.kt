package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Body of the v2 create-upload call, the same shape as the v1 CreateUploadRequest.
 */
@Serializable
@SerialName("com.brivetia.agent.feature.common.util.CreateUploadV2Request")
data class CreateUploadV2Request(
    val metadata: ImageMetadata,
    val scene: String,
)
