package com.brivetia.agent.feature.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents a rectangular selected region.
 * This class is [Parcelable].
 *
 * @property topLeft The coordinate of the top-left corner of the selected region.
 * @property bottomRight The coordinate of the bottom-right corner of the selected region.
 */
@Serializable
@Parcelize
data class SelectedRegion(
    @SerialName("top_left")
    val topLeft: Point,
    @SerialName("bottom_right")
    val bottomRight: Point
) : Parcelable
