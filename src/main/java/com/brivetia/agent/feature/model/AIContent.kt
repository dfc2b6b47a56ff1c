/*
 * Groups the parts of one AI reply; every field has a default, so AIContent() is valid.
 */
package com.brivetia.agent.feature.model

data class AIContent(
    val reasoningText: String? = null,
    val toolCalls: List<AIToolCall> = emptyList(),
    val replyText: String? = null,
    val images: List<String> = emptyList(),
    val isStreaming: Boolean = false
)
