/*
 * Wraps a nullable list of ModelBean entries for JSON and Parcel transport.
 */
package com.brivetia.agent.feature.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class ModelBeanWrapper(
    val models: List<ModelBean>?
) : Parcelable
