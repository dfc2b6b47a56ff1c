/*
 * Serializable error body whose defaults let decoding succeed when JSON keys are absent.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.Serializable

@Serializable
data class ErrorEntity(
    val code: Int = -1,
    val message: String = "",
    val reason: String = "",
    val metadata: ErrorMetadata? = null,
)
