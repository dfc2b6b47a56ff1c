/*
 * Lists the states a live session can be in, each serialized under its lower snake_case name.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class LiveStatus {
    @SerialName("unspecified") UNSPECIFIED,
    @SerialName("waiting") WAITING,
    @SerialName("on_live") ON_LIVE,
    @SerialName("ending") ENDING,
    @SerialName("ended") ENDED,
    @SerialName("prepared") PREPARED
}
