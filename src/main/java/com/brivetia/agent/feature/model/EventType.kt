/*
 * Lists the event kinds; each one serializes as its lowercase SerialName, so the JSON string
 * "done" decodes to DONE.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class EventType {
    @SerialName("delta") DELTA,
    @SerialName("done") DONE,
    @SerialName("error") ERROR,
    @SerialName("heartbeat") HEARTBEAT,
    @SerialName("unspecified") UNSPECIFIED
}
