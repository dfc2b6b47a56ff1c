/*
 * Outcome of createOrderAndPay: Success, or Failed carrying the failure message.
 */
package com.brivetia.agent.feature.products.claw

sealed interface ClawPayResult {
    data object Success : ClawPayResult
    data class Failed(val msg: String) : ClawPayResult
}
