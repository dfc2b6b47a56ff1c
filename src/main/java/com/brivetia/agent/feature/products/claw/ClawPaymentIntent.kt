/*
 * User actions for the claw payment screen: choosing a bundle, or raising or lowering the
 * quantity.
 */
package com.brivetia.agent.feature.products.claw

sealed interface ClawPaymentIntent {
    data class SelectBundle(val bundle: ClawBundleType) : ClawPaymentIntent
    data object IncrementQuantity : ClawPaymentIntent
    data object DecrementQuantity : ClawPaymentIntent
}
