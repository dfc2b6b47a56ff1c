/*
 * Scheduling mode whose value string matches its serialized name, either normal or nopeak.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ScheduleMode(val value: String) {
    @SerialName("normal")
    NORMAL("normal"),

    @SerialName("nopeak")
    NOPEAK("nopeak"),
}
