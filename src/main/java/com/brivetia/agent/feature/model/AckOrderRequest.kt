/*
 * Serializable payload carrying a token, a pay channel and an order id.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Pay channel and order id serialize under the names pay_channel and order_id.
 */
@Serializable
data class AckOrderRequest(
    val token: String,
    @SerialName("pay_channel") val payChannel: PayChannel,
    @SerialName("order_id") val orderId: String,
)
