/*
 * Parcelable message text with optional image URLs, empty by default.
 */
package com.brivetia.agent.feature.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PrefillMessage(
    val text: String,
    val imageUrls: List<String> = emptyList()
) : Parcelable
