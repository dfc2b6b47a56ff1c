/*
 * Describes a task request body for kotlinx.serialization, with every field optional and null by
 * default.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Two properties are keyed in snake_case through SerialName, and the rest by their Kotlin names.
 */
@Serializable
data class TaskHDRequest(
    val input: TaskInput? = null,
    val settings: TaskSettings? = null,
    val type: TaskType? = null,
    @SerialName("extra_params") val extraParams: TaskExtraParams? = null,
    @SerialName("is_inspire_me") val isInspireMe: Boolean? = null,
)
