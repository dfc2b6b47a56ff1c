/*
 * Serializable connection-init acknowledgement; each field defaults to null, so absent keys decode
 * as null.
 */
package com.brivetia.agent.feature.livechat.model

import kotlinx.serialization.Serializable

@Serializable
data class ConnInitAckPayload(
    val success: Boolean? = null,
    val error_code: String? = null,
    val error_msg: String? = null,
    val server_timestamp: Long? = null
)
