/*
 * Sealed set of user actions for a compliance flow: toggling an agreement, editing identity and
 * emergency-contact fields, and three one-off actions to submit identity, confirm a senior notice
 * and submit the emergency contact.
 */
package com.brivetia.agent.feature.livechat.viewmodel

sealed interface LiveComplianceIntent {
    data class ToggleAgreement(val checked: Boolean) : LiveComplianceIntent
    data class ChangeRealName(val value: String) : LiveComplianceIntent
    data class ChangeIdNo(val value: String) : LiveComplianceIntent
    data class ChangeContactName(val value: String) : LiveComplianceIntent
    data class ChangeContactPhone(val value: String) : LiveComplianceIntent
    /**
     * Carries both a value and a label, while every other Change intent carries a single string.
     */
    data class ChangeRelationship(val value: String, val label: String) : LiveComplianceIntent
    data class ChangeRelationshipDetail(val value: String) : LiveComplianceIntent
    data object SubmitIdentity : LiveComplianceIntent
    data object ConfirmSeniorNotice : LiveComplianceIntent
    data object SubmitEmergencyContact : LiveComplianceIntent
}
