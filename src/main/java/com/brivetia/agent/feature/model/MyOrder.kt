package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 我的订单。
 *
 * [credits] 为可空字段，缺省为 null。
 */
@Serializable
data class MyOrder(
    val active: Boolean,
    val amount: Int,
    @SerialName("billing_type") val billingType: BillingPeriod,
    @SerialName("created_at") val createdAt: String,
    val currency: Currency,
    val id: String,
    @SerialName("invoice_state") val invoiceState: InvoiceState,
    @SerialName("pay_channel") val payChannel: PayChannel,
    @SerialName("period_end") val periodEnd: String?,
    @SerialName("period_start") val periodStart: String?,
    @SerialName("plan_type") val planType: PlanType,
    @SerialName("product_id") val productId: Int,
    @SerialName("product_type") val productType: ProductType,
    val status: String,
    val credits: Int? = null,
    /**
     * Pass bundle 类型，缺省为 UNSPECIFIED。
     */
    @SerialName("claw_pass_plan_type") val clawPassPlanType: ClawPassBundleType = ClawPassBundleType.UNSPECIFIED,
)
