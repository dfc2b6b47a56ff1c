/*
 * Lists aspect ratios by their "W:H" text, which serves both as the JSON form through SerialName
 * and as the value property.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class AspectRatio(val value: String) {
    @SerialName("16:9")
    RATIO_16_9("16:9"),

    @SerialName("9:16")
    RATIO_9_16("9:16"),

    @SerialName("1:1")
    RATIO_1_1("1:1"),

    @SerialName("4:3")
    RATIO_4_3("4:3"),

    @SerialName("3:4")
    RATIO_3_4("3:4"),
}
