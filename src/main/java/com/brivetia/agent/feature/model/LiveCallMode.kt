/*
 * Enumerates call modes; each constant serializes as the lowercase JSON string given in its
 * SerialName.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class LiveCallMode {
    @SerialName("unspecified") UNSPECIFIED,
    @SerialName("audio") AUDIO,
    @SerialName("video") VIDEO
}
