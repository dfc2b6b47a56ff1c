/*
 * Points to frames through a single or a range; both default to null, and neither is required.
 */
package com.brivetia.agent.feature.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class MultiFrameRef(
    val single: MultiFrameSingle? = null,
    val range: MultiFrameRange? = null
) : Parcelable
