/*
 * Serializable message whose type and text default to null when absent from the input.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.Serializable

@Serializable
data class WelcomMessage(
    val type: String? = null,
    val text: String? = null,
)
