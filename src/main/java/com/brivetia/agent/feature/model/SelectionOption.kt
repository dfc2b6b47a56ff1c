/*
 * Describes one serializable choice in a list, with an Int label, an optional Int icon and
 * selected, pro and enabled flags.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only value and labelRes are required when decoding; a missing field takes its default, so an
 * option starts unselected, non-pro and enabled.
 */
@Serializable
data class SelectionOption(
    val value: String,
    @SerialName("label_res")
    val labelRes: Int,
    @SerialName("selected")
    val isSelected: Boolean = false,
    @SerialName("icon_res")
    val iconRes: Int? = null,
    @SerialName("is_pro")
    val isPro: Boolean = false,
    @SerialName("is_enabled")
    val isEnabled: Boolean = true
)
