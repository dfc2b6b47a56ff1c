/*
 * Pairs a model name with its ModelVersion, read from the JSON keys model and model_version and
 * passed between Android components as a Parcelable.
 */
package com.brivetia.agent.feature.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class ModelBean(
    @SerialName("model")
    val model: String,
    @SerialName("model_version")
    val modelVersion: ModelVersion
) : Parcelable
