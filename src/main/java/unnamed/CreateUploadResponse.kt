package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Reply of the create-upload call: the upload id for the finish call and the URL that takes the
 * PUT of the bytes.
 */
@Serializable
@SerialName("com.brivetia.agent.feature.common.util.CreateUploadResponse")
data class CreateUploadResponse(
    val id: String,
    @SerialName("upload_url") val uploadUrl: String,
)
