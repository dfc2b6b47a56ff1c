/*
 * Describes a background by image URI, video or type, decoded from JSON and passable as a
 * Parcelable.
 */
package com.brivetia.agent.feature.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class Background(
    @SerialName("creation_id")
    val creationId: String? = null,
    @SerialName("image_uri")
    val imageUri: String? = null,
    val video: BackgroundVideo? = null,
    val type: BackgroundTypeEnum? = null
) : Parcelable
