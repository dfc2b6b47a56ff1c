/*
 * Holds decoded voice library items; a missing items key yields an empty list.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.Serializable

@Serializable
data class VoiceLibrariesResponse(
    val items: List<VoiceLibraryItem> = emptyList()
)
