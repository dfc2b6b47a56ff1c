/*
 * Describes one subscription record for kotlinx.serialization, mapping snake_case keys to Kotlin
 * properties.
 */
package com.brivetia.agent.feature.model

import kotlin.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so under default Json settings every key must be present, though the
 * nullable fields accept an explicit null.
 */
@Serializable
data class Subscription(
    val id: String,
    @SerialName("product_id") val productID: Int,
    val status: SubscribeStatus,
    @SerialName("end_time") val endTime: Instant,
    @SerialName("period_end") val periodEnd: Instant,
    @SerialName("next_billing_time") val nextBillingTime: Instant?,
    @SerialName("billing_period") val billingPeriod: BillingPeriod?,
    val price: Int,
    val currency: Currency,
    @SerialName("plan_type") val planType: PlanType,
    @SerialName("pay_channel") val payChannel: PayChannel?
)
