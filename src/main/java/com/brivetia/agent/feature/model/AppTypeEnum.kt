/*
 * Maps the lowercase JSON strings unspecified, google and apple to these constants in both
 * directions.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class AppTypeEnum {
    @SerialName("unspecified")
    UNSPECIFIED,

    @SerialName("google")
    GOOGLE,

    @SerialName("apple")
    APPLE,
}
