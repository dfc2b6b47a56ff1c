/*
 * Serializable holder for a list of orders and an integer total.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.Serializable

@Serializable
data class MyOrderWrapper(
    val orders: List<MyOrder>,
    val total: Int,
)
