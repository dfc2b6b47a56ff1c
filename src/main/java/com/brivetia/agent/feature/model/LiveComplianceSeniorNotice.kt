/*
 * Carries a confirmation flag, serializable and parcelable; a missing JSON key decodes as
 * unconfirmed.
 */
package com.brivetia.agent.feature.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class LiveComplianceSeniorNotice(
    val confirmed: Boolean = false,
) : Parcelable
