/*
 * Serializable data class holding an id, a type string and a FunctionCall.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.Serializable

@Serializable
data class ToolCall(
    val id: String,
    val type: String,
    val function: FunctionCall
)
