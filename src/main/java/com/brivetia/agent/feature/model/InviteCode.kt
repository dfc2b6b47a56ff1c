/*
 * Holds an invite code and its validity flag, mapped from JSON invite_code and is_valid, and
 * parcelable.
 */
package com.brivetia.agent.feature.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class InviteCode(
    @SerialName("invite_code")
    val inviteCode: String,
    @SerialName("is_valid")
    val isValid: Boolean,
) : Parcelable
