/*
 * Describes one serializable content item; the reasoning_content and tool_calls JSON keys map to
 * camelCase fields through SerialName.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so JSON that lacks any of these keys still decodes.
 */
@Serializable
data class Content(
  val type: ContentType = ContentType.UNSPECIFIED,
  val content: String? = null,
  @SerialName("reasoning_content")
  val reasoningContent: String? = null,
  val status: ContentStatus? = null,
  @SerialName("tool_calls")
  val toolCalls: List<ToolCall>? = null,
)
