/*
 * Serializable enum with one constant, encoded as the JSON string "unspecified".
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ClawPassProductType {
    @SerialName(value = "unspecified") UNSPECIFIED,
}
