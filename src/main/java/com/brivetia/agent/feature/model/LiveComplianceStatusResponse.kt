/*
 * Models a compliance status decoded from snake_case JSON and sent between Android components as a
 * Parcelable.
 */
package com.brivetia.agent.feature.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property has a default, so absent keys still decode, with canEnter falling back to false.
 */
@Parcelize
@Serializable
data class LiveComplianceStatusResponse(
    val identity: LiveComplianceIdentity = LiveComplianceIdentity(),
    @SerialName("emergency_contact")
    val emergencyContact: LiveComplianceEmergencyContact = LiveComplianceEmergencyContact(),
    @SerialName("senior_notice")
    val seniorNotice: LiveComplianceSeniorNotice = LiveComplianceSeniorNotice(),
    @SerialName("can_enter")
    val canEnter: Boolean = false
) : Parcelable
