/*
 * Serializable envelope with one nullable slot per message kind; fields missing from the input
 * decode as null.
 */
package com.brivetia.agent.feature.livechat.model

import kotlinx.serialization.Serializable

@Serializable
data class Payload(
    val conn_init_ack: ConnInitAckPayload? = null,
    val text_msg: TextMsgPayload? = null,
    val hangup: HangupPayload? = null,
    val user_text_input: UserTextInputPayload? = null
)
