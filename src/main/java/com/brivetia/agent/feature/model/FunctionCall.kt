/*
 * Serializable record of a named function call, with optional argument text and thought signature.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FunctionCall(
    val name: String,
    val arguments: String? = null,
    @SerialName("thought_signature") val thoughtSignature: String? = null
)
