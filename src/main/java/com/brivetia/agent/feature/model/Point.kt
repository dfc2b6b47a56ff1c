/*
 * An integer x/y pair that can be passed in Android Parcels and also serialized.
 */
package com.brivetia.agent.feature.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class Point(
    val x: Int,
    val y: Int
) : Parcelable
