/*
 * Describes one live-chat signal for kotlinx.serialization, mapping snake_case keys such as seq_id
 * and live_id to these properties.
 */
package com.brivetia.agent.feature.livechat.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so a message missing any key still decodes; missing seqId and type
 * become 0, and explicit nulls stay null.
 */
@Serializable
data class WsSignal(
    @SerialName("seq_id")
    val seqId: Long? = 0L,
    val type: Int? = 0,
    @SerialName("user_id")
    val userId: String? = null,
    @SerialName("conn_id")
    val connId: String? = null,
    @SerialName("live_id")
    val liveId: String? = null,
    val payload: Payload? = null,
)
