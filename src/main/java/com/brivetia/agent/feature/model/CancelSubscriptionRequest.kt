/*
 * Serializable body naming one subscription, written under the key subscription_id.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CancelSubscriptionRequest(
    @SerialName("subscription_id") val subscriptionId: String
)
