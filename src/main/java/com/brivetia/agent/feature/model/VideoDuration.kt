/*
 * Serializes video durations as numeric strings, and each constant's value matches its serial
 * name.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class VideoDuration(val value: String) {
    @SerialName("4") D4("4"),
    @SerialName("5") D5("5"),
    @SerialName("8") D8("8"),
    @SerialName("10") D10("10")
}
