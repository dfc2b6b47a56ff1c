/*
 * Holds a user's profile fields, each nullable and defaulting to null, so it can be passed as a
 * Parcelable or encoded with kotlinx.serialization.
 */
package com.brivetia.agent.feature.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class UserProfile(
    val nickname:String? = null,
    val gender: GenderTypeEnum? = null,
    val birthday: String? = null,
    val avatar: String? = null,
    val biography: String? = null,
) : Parcelable
