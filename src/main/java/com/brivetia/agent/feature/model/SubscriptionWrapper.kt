/*
 * Serializable envelope whose only field is a nullable Subscription, so a decoded payload can
 * carry null.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionWrapper(
    val subscription: Subscription?
)
