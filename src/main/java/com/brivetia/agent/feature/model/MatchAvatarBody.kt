/*
 * Holds one user's flags as a body that kotlinx.serialization can encode and Android can pass as a
 * Parcelable.
 */
package com.brivetia.agent.feature.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Only user_id must be supplied; the three flags otherwise default to true, true and false.
 */
@Serializable
@Parcelize
data class MatchAvatarBody(
    val user_id: String,
    var persist: Boolean = true,
    var force_recompute: Boolean = true,
    var change_avatar: Boolean = false): Parcelable
