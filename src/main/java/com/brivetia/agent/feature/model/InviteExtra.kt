/*
 * Carries an optional invite_biz_type value, null when the JSON key is absent.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class InviteExtra(
    @SerialName("invite_biz_type")
    val inviteBizType: String? = null,
)
