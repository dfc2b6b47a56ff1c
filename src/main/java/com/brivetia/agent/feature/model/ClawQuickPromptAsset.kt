/*
 * Serializable, Parcelable quick-prompt asset; a missing type or url decodes to an empty string.
 */
package com.brivetia.agent.feature.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class ClawQuickPromptAsset(
    val type: String = "",
    val url: String = ""
) : Parcelable
