/*
 * Outputs of a compliance flow: a submitted status, a switch to another step, or a toast given as
 * text or resource id.
 */
package com.brivetia.agent.feature.livechat.viewmodel

import com.brivetia.agent.feature.model.LiveComplianceStatusResponse

sealed interface LiveComplianceEffect {
    data class ComplianceStatusSubmitted(val status: LiveComplianceStatusResponse) : LiveComplianceEffect
    data class SwitchStep(val step: LiveComplianceStep) : LiveComplianceEffect
    data class ShowComplianceToast(
        val message: String? = null,
        val messageResId: Int? = null
    ) : LiveComplianceEffect
}
