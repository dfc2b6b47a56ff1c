/*
 * Enumerates two mode groups, which serialize as the lowercase strings "video" and "image".
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ModeGroup {
    @SerialName("video")
    VIDEO,

    @SerialName("image")
    IMAGE
}
