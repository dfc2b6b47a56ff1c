/*
 * Serializable request body that holds an upload id and its ETag, with the ETag serialized under
 * the name etag.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.brivetia.agent.feature.common.util.FinishUploadRequest")
data class FinishUploadRequest(val id: String, @SerialName("etag") val eTag: String)
