/*
 * Carries folder counts decoded from snake_case keys, and is Parcelable so it can be passed
 * through Android Bundles or Intents.
 */
package com.brivetia.agent.feature.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing key leaves its count null, which is distinct from zero.
 */
@Parcelize
@Serializable
data class FolderInfo(
    @SerialName("children_count") val childrenCount: Int? = null,
    @SerialName("creation_count") val creationCount: Int? = null,
    @SerialName("folder_count") val folderCount: Int? = null,
) : Parcelable
