/*
 * Holds two integer bounds, both serializable and parcelable; nothing enforces their order.
 */
package com.brivetia.agent.feature.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class MultiFrameRange(
    val from: Int,
    val to: Int
) : Parcelable
