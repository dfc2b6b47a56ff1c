/*
 * Holds one message for kotlinx.serialization; every field defaults to null, so JSON that lacks
 * any of these keys still decodes.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The snake_case JSON keys map through SerialName, and messages nests further MessageBean values.
 */
@Serializable
data class MessageBean(
    val type: String?=null,
    @SerialName("seq_id")
    val seqId: String? = null,
    val content: String?=null,
    @SerialName("message_id")
    val messageId: Long? = null,
    @SerialName("session_id")
    val sessionId: String? = null,
    val role: String?=null,
    val parts: List<Parts>?=null,
    val messages: List<MessageBean>?=null,
    val payload: PayLoad?=null,
)
