package com.brivetia.agent.feature.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** 描述重写  */
@Parcelize
@Serializable
data class Recaption(
    var description: String,
    var style: String
) : Parcelable
