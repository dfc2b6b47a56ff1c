/*
 * Holds one subscription product decoded with kotlinx.serialization, where @SerialName maps
 * snake_case keys such as billing_period onto the Kotlin properties.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Under default Json settings, only productType, extraGrantCredit and clawPassPlanType may be
 * missing from input, taking UNSPECIFIED or null; every other property still needs its key, though
 * nullable ones may carry null.
 */
@Serializable
data class SubscriptionProduct(
    val id: Int,
    @SerialName("billing_period")
    val billingPeriod: BillingPeriod,
    @SerialName("plan_type")
    val planType: PlanType,
    val price: Int?,
    val currency: Currency,
    val name: String?,
    @SerialName("credits_monthly_gift")
    val creditsMonthlyGift: Int?,
    @SerialName("original_price")
    val originalPrice: Int?,
    @SerialName("pay_channel") val payChannel: PayChannel?,
    @SerialName("product_type") val productType: ProductType = ProductType.UNSPECIFIED,
    val available: Boolean?,
    @SerialName("price_id") val priceId: String?,
    @SerialName("change_type") val changeType: ChangeType?,
    @SerialName("sub_change_id") val subChangeId: String?,
    @SerialName("extra_grant_credit") val extraGrantCredit: Int? = null,
    @SerialName("claw_pass_plan_type") val clawPassPlanType: ClawPassBundleType = ClawPassBundleType.UNSPECIFIED,
)
