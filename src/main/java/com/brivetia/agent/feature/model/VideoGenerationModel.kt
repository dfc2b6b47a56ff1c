/*
 * Describes one video generation model for serialization: resource ids for its name, description
 * and icon, its settings, its selection state, and the user's text, uploads and optional
 * multi-frame segments.
 */
package com.brivetia.agent.feature.model

import androidx.annotation.DrawableRes
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When a key is missing from the input, decoding uses the property's default, so a missing
 * max_resource_items becomes 7.
 */
@Serializable
data class VideoGenerationModel(
    @SerialName("id") val modelId: ModelId,
    @SerialName("name_res") val modelNameRes: Int,
    @SerialName("description_res") val modelDescRes: Int,
    @DrawableRes @SerialName("icon_res") val modelIconRes: Int,
    val settings: List<GenerationSetting>,
    @SerialName("selected") val isSelected: Boolean = false,
    @SerialName("max_resource_items") val maxResourceItems: Int = 7,
    val inputText: String = "",
    @SerialName("uploaded_items") val uploadedItems: List<UploadedItem> = emptyList(),
    // Optional segments for multi-frame models.
    @SerialName("multi_frame_segments") val multiFrameSegments: List<MultiFrameSegment>? = null
)
