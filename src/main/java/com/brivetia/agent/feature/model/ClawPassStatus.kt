/*
 * Holds a pass status decoded from JSON with snake_case keys, plus derived flags that combine the
 * pass type with the benefit flag. Every property has a default, so a key missing from the payload
 * decodes to that default instead of failing.
 */
package com.brivetia.agent.feature.model

import kotlin.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ClawPassStatus(
    @SerialName("has_benefit") val hasBenefit: Boolean = false,
    @SerialName("has_pass") val hasPass: Boolean = false,
    @SerialName("package_id") val packageId: String = "0",
    @SerialName("tier") val tier: String = "",
    @SerialName("daily_quota_seconds") val dailyQuotaSeconds: Long = 0L,
    @SerialName("used_seconds") val usedSeconds: Long = 0L,
    @SerialName("remain_seconds") val remainSeconds: Long = 0L,
    @SerialName("cycle_start_at") val cycleStartAt: Instant? = null,
    @SerialName("cycle_end_at") val cycleEndAt: Instant? = null,
    @SerialName("next_refresh_at") val nextRefreshAt: Instant? = null,
    @SerialName("refresh_timezone") val refreshTimezone: String = "",
    @SerialName("valid_from") val validFrom: Instant? = null,
    @SerialName("valid_to") val validTo: Instant? = null,
    @SerialName("type") val type: ClawPassType = ClawPassType.UNSPECIFIED,
    @SerialName("product_type") val productType: ClawPassProductType = ClawPassProductType.UNSPECIFIED,
    @SerialName("claw_pass_plan_type") val clawPassPlanType: ClawPassPlanType = ClawPassPlanType.UNSPECIFIED,
    @SerialName("can_purchase_claw_pass_bundle") val canPurchaseClawPassBundle: Boolean = false,
    @SerialName("active_benefit_periods") val activeBenefitPeriods: List<ActiveBenefitPeriod> = emptyList()
) {
    /**
     * Paid only while the benefit is held, so a paid type with hasBenefit false reads as free
     * instead.
     */
    val isPaid get() = type.isPaid && hasBenefit
    val isTrialUser get() = type.isTrial && hasBenefit
    /**
     * Ignores type entirely, so any status without the benefit counts as free, trial types
     * included.
     */
    val isFreeUser get() = !hasBenefit
    /**
     * Since validTo defaults to null, a payload lacking valid_to reads as not activated.
     */
    val isNotActivated get() = validTo == null
}
