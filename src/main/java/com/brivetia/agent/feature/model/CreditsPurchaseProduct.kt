/*
 * Holds one purchasable credits product decoded from JSON, with snake_case keys mapped to its
 * fields and an unknown currency string read as USD.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Under default Json settings, productType and available have no defaults, so their keys must be
 * present even when null, while price_id may be omitted.
 */
@Serializable
data class CreditsPurchaseProduct(
    val id: Int,
    val price: Int, // 价格
    val currency: Currency, // 货币
    val name: String,

    @SerialName("credits_gift")
    val creditsGift: Int, // 赠送的Credits
    @SerialName("original_price")
    val originalPrice: Int, // 原始价格
    @SerialName("pay_channel")
    val payChannel: PayChannel, // 支付渠道
    @SerialName("product_type")
    val productType: ProductType?, // 产品类型
    val available: Boolean?, // 可用性
    @SerialName("price_id")
    val priceId: String? = null // PriceID
)
