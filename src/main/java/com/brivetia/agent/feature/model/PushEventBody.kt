/*
 * Serializable push event payload whose two JSON fields both default to null when absent.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PushEventBody(
    @SerialName("notice_id") val noticeId: String? = null,
    @SerialName("external_push_event_id") val externalPushEventId: String? = null,
)
