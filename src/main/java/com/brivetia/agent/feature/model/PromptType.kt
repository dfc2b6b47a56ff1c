/*
 * Names the kinds of prompt; UNKNOWN has no SerialName and is Prompt's default type.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PromptType {
    @SerialName("text") TEXT,
    @SerialName("image") IMAGE,
    @SerialName("material") MATERIAL,
    UNKNOWN
}
