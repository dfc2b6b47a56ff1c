/*
 * Holds an id and version with a list of content strings that defaults to empty, encodable and
 * parcelable.
 */
package com.brivetia.agent.feature.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class Material(
    val id: String, val version: String, val contents: List<String> = emptyList()
) : Parcelable
