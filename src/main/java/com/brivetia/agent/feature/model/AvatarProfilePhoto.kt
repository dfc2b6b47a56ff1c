/*
 * Avatar photo URI and description that can be both parcelled and serialized; each defaults to an
 * empty string.
 */
package com.brivetia.agent.feature.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class AvatarProfilePhoto(
    val uri: String = "",
    val description: String = "",
) : Parcelable
