/*
 * Lists the three setting kinds, serialized as lowercase "select", "switch" and "text" strings.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public enum class SettingType {
    @SerialName("select") SELECT,
    @SerialName("switch") SWITCH,
    @SerialName("text") TEXT,
}
