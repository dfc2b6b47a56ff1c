/*
 * Wraps an OrderState as the status field of a JSON object.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.Serializable

@Serializable
data class OrderStateWrapper(
    val status: OrderState
)
