/*
 * Pairs a tool call's id and name with its start and end text.
 */
package com.brivetia.agent.feature.model

data class AIToolCall(
    val callId: String,
    val toolName: String,
    val startContent: String,
    val endContent: String
)
