/*
 * Holds an optional task and its creation info, both null when absent.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.Serializable

@Serializable
data class CreationDetailResponse(
    val task: Task? = null,
    val creation: CreationTaskInfo? = null
)
