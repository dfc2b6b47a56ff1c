/*
 * Lists the content kinds (text, media, file, tool, state or unspecified); each is serialized by
 * its lowercase SerialName, not by the constant name.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ContentType {
  @SerialName("text")
  TEXT,
  @SerialName("image")
  IMAGE,
  @SerialName("video")
  VIDEO,
  @SerialName("audio")
  AUDIO,
  @SerialName("file")
  FILE,
  @SerialName("tool")
  TOOL,
  @SerialName("state")
  STATE,
  @SerialName("unspecified")
  UNSPECIFIED,
}
