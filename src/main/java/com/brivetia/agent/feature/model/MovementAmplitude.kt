/*
 * Lists four movement amplitude options; each serializes to the same lowercase string kept in its
 * value property.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class MovementAmplitude(val value: String) {
    @SerialName("auto")
    AUTO("auto"),

    @SerialName("static")
    STATIC("static"),

    @SerialName("slow")
    SLOW("slow"),

    @SerialName("fast")
    FAST("fast")
}
