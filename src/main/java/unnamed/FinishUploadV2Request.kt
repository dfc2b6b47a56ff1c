/*
 * Serializable request body holding an id and an ETag, the latter serialized under the name etag.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.brivetia.agent.feature.common.util.FinishUploadV2Request")
data class FinishUploadV2Request(
    val id: String,
    @SerialName("etag") val eTag: String,
)
