/*
 * Holds a folder path from the folder_path JSON key, which has no default, so decoding fails
 * without it.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreateFolderReply(
  @SerialName("folder_path")
  val folderPath: String,
)
