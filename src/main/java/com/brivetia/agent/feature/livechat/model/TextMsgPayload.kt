/*
 * Text message body; both fields may be null but must be present when decoding.
 */
package com.brivetia.agent.feature.livechat.model

import kotlinx.serialization.Serializable

@Serializable
data class TextMsgPayload(
    val msg_id: String?,
    val content: String?
)
