/*
 * Serializable order id plus parameter string, keyed order_id and params_str.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChangeSubscription(
    @SerialName("order_id") val orderId: String,
    @SerialName("params_str") val paramsStr: String
)
