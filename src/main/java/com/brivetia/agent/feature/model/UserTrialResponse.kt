/*
 * Decodes a trial response by binding snake_case JSON keys to camelCase fields; each value stays a
 * raw nullable string and is null when its key is absent.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserTrialResponse(
    @SerialName("expire_at")
    val expireAt:String? = null,
    @SerialName("present_begin_at")
    val presentBeginAt:String? = null,
    @SerialName("present_end_at")
    val presentEndAt:String? = null,
)
