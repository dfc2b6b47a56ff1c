/*
 * Auth code record that can be serialized and also passed between Android components as a
 * Parcelable.
 */
package com.brivetia.agent.feature.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class AuthCode(
        val sequence: String,
        val agreement: String,
        val expires_at: String,
) :
    Parcelable
