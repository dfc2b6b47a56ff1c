/*
 * Holds one emergency contact completion flag, false when absent, serializable to JSON and
 * Parcelable.
 */
package com.brivetia.agent.feature.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class LiveComplianceEmergencyContact(
    val completed: Boolean = false,
) : Parcelable
