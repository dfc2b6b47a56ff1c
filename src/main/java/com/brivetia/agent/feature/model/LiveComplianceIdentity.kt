/*
 * Carries verification state as JSON through kotlinx.serialization and as a Parcelable between
 * Android components.
 */
package com.brivetia.agent.feature.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults make absent JSON keys decode as unverified, with UNSPECIFIED status and age group and a
 * null verification time.
 */
@Serializable
@Parcelize
data class LiveComplianceIdentity(
    val verified: Boolean = false,
    @SerialName("verify_status") val verifyStatus: LiveComplianceVerifyStatus = LiveComplianceVerifyStatus.UNSPECIFIED,
    @SerialName("age_group") val ageGroup: LiveComplianceAgeGroup = LiveComplianceAgeGroup.UNSPECIFIED,
    @SerialName("verified_at") val verifiedAt: String? = null,
) : Parcelable
