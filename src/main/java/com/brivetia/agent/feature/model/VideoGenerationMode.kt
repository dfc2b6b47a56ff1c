/*
 * Holds one serializable video generation mode: its task type, available models, integer name and
 * description fields, and selection state.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When "selected" is missing from decoded input, isSelected falls back to false.
 */
@Serializable
data class VideoGenerationMode(
    @SerialName("name_res")
    val modeNameRes: Int,
    val type: TaskType,
    @SerialName("description_res")
    val modeDescRes: Int,
    val models: List<VideoGenerationModel>,
    @SerialName("selected")
    val isSelected: Boolean = false,
)
