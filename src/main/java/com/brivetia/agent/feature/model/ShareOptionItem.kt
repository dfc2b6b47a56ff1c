/*
 * Serializable pairing of a share channel with an entrance; when channel is absent from the input,
 * it decodes as UNKNOWN.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.Serializable

@Serializable
data class ShareOptionItem(
    val channel: ShareChannelType = ShareChannelType.UNKNOWN,
    val entrance: ShareEntrance
)
