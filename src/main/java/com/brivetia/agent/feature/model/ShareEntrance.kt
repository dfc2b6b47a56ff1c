/*
 * Serializable holder of optional text, icon string and icon resource id, all null by default.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.Serializable

@Serializable
data class ShareEntrance(
    val text: String? = null,
    val icon: String? = null,
    val iconRes: Int? = null,
)
