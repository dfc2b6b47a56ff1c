/*
 * Holds one segment: an optional uploaded image, the next prompt, a selection setting and a
 * mutable selected flag.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.Serializable

@Serializable
data class MultiFrameSegment(
    val image: UploadedItem.Image? = null,
    var nextPrompt: String = "",
    val selectionSetting: SelectionSetting,
    var isSelect: Boolean = false,
)
