/*
 * Serializable order payload; productId maps to product_id, quantity defaults to one.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OrderRequest(
    @SerialName("product_id") val productId: Int,
    val quantity: Int = 1
)
