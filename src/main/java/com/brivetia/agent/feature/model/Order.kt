/*
 * Holds order fields read from snake_case JSON keys; none has a default, so all three keys are
 * required.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Order(
    @SerialName("order_id")
    val orderId: String,
    @SerialName("redirect_url")
    val redirectUrl: String,
    @SerialName("params_str")
    val paramsStr: String
)
