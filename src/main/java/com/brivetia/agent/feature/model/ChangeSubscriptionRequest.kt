/*
 * Serializable request naming a target product id and a subscription; change_type is a plain
 * string that defaults to immediate.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChangeSubscriptionRequest(
    @SerialName("product_id")
    val productId: Int,
    
    @SerialName("subscription_id")
    val subscriptionId: String,
    
    @SerialName("change_type")
    val changeType: String = "immediate"
)
