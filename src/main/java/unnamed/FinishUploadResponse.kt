/*
 * Serializable record carrying one uri string, encoded under a fixed serial name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.brivetia.agent.feature.common.util.FinishUploadResponse")
data class FinishUploadResponse(
  val uri: String
)
