/*
 * Serializable payload for user text input; content defaults to null when omitted.
 */
package com.brivetia.agent.feature.livechat.model

import kotlinx.serialization.Serializable

@Serializable
data class UserTextInputPayload(val content: String? = null)
