/*
 * Holds one page of avatar roles, decoded from JSON and passable as a Parcelable; missing keys
 * fall back to defaults.
 */
package com.brivetia.agent.feature.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class AvatarRolesResponse(
    val roles: List<AvatarRole> = emptyList(),
    val total: Int = 0,
    @SerialName("next_page_token") val nextPageToken: String? = null
) : Parcelable
