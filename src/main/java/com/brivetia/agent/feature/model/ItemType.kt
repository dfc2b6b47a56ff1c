/*
 * Lists item kinds, which kotlinx.serialization reads and writes as the lowercase names file,
 * folder and unspecified.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ItemType {
    @SerialName("file")
    FILE,
    @SerialName("folder")
    FOLDER,
    @SerialName("unspecified")
    UNSPECIFIED
}
