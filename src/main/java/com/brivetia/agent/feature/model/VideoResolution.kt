/*
 * Lists the supported video resolutions, each with its label.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each constant serializes as its label, so P2K encodes as "2k".
 */
@Serializable
enum class VideoResolution(val value: String) {
    @SerialName("720p")
    P720("720p"),
    @SerialName("1080p")
    P1080("1080p"),
    @SerialName("2k")
    P2K("2k"),
    @SerialName("4k")
    P4K("4k"),
}
