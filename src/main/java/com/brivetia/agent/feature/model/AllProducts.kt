/*
 * Holds the product lists decoded from JSON. When the claw_pass_products key is absent it decodes
 * as an empty list, but the other two keys must be present.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AllProducts(
    @SerialName("subscription_products")val subscriptionProducts: List<SubscriptionProduct>,
    @SerialName("claw_pass_products")val clawPassProducts: List<SubscriptionProduct> = listOf(),
    @SerialName("credits_purchase_products")val creditsPurchaseProducts: List<CreditsPurchaseProduct>
)
