/*
 * Serializable payload pairing an app type with a code, plus optional invite fields under
 * snake_case keys.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Null defaults let decoded input omit any invite key.
 */
@Serializable
data class ThirdPartyLoginVO(
    val app: AppTypeEnum,
    val code: String,
    @SerialName("invite_code") val inviteCode: String? = null,
    @SerialName("inviter_id") val inviterId: String? = null,
    @SerialName("invite_extra") val inviteExtra: InviteExtra? = null
)
