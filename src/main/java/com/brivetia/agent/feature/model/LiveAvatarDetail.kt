/*
 * Holds one live avatar's profile, decoded from snake_case JSON keys and passable between Android
 * components as a Parcelable. Every field has an empty default, so JSON with missing keys still
 * decodes.
 */
package com.brivetia.agent.feature.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both annotations also have to handle profilePhotos, so AvatarProfilePhoto must itself be
 * serializable and parcelable for this class to compile.
 */
@Parcelize
@Serializable
data class LiveAvatarDetail(
    val id: String = "",
    val name: String = "",
    val intro: String = "",
    @SerialName("avatar_url") val avatarUrl: String = "",
    @SerialName("loading_avatar_url") val loadingAvatarUrl: String = "",
    @SerialName("profile_photos") val profilePhotos: List<AvatarProfilePhoto> = emptyList(),
) : Parcelable {
    // Falls back to the loading avatar, then to the first profile photo.
    fun displayAvatarUrl(): String = avatarUrl.ifBlank { loadingAvatarUrl }.ifBlank { profilePhotos.firstOrNull()?.uri.orEmpty() }
}
