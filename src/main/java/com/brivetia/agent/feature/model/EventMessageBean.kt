/*
 * Wraps an optional MessageBean under the JSON key event, defaulting to null when absent.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EventMessageBean(
    @SerialName("event") val event: MessageBean? = null
)
