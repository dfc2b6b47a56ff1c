/*
 * Creates an order on the backend, runs the Alipay payment with the order's parameter string, then
 * polls the server until it confirms the order before reporting success. A loading indicator
 * covers the whole flow and is always dismissed, and every failure, including exceptions, becomes
 * ClawPayResult.Failed. formatPrice separately turns a price held in minor units into a display
 * string.
 */
package com.brivetia.agent.feature.products.claw

import android.app.Activity
import android.util.Log
import com.alipay.sdk.app.PayTask
import com.brivetia.agent.feature.common.dialog.LoadingUtils
import com.brivetia.agent.feature.model.Currency
import com.brivetia.agent.feature.model.Order
import com.brivetia.agent.feature.model.OrderRequest
import com.brivetia.agent.feature.model.OrderState
import com.brivetia.agent.feature.model.SubscriptionProduct
import com.brivetia.agent.feature.products.api.ProductsApiService
import java.util.Locale
import kotlinx.coroutines.delay
import unnamed.DispatcherHolder
import unnamed.RetrofitClient
import unnamed.withContextSuspend

private suspend fun checkOrderState(orderId: String): Boolean {
    val maxRetry = 3
    val service = RetrofitClient.instance.create(ProductsApiService::class.java)
    // Only a SUCCESS status ends the loop early; any other status, an unsuccessful response or an
    // exception moves on to the next attempt, so the total wait is about nine seconds before
    // returning false.
    repeat(maxRetry) { index ->
        delay(1000L + index * 2000L)  // 1s, 3s, 5s
        try {
            val response = service.getOrderState(orderId)
            if (response.isSuccess() && response.data?.status == OrderState.SUCCESS) {
                return true
            }
        } catch (e: Exception) {
            // 查询异常时忽略，继续下一次重试
        }
    }
    return false
}

/**
 * 支付宝支付，协程suspend版本
 */
private suspend fun handleClawPayment(activity: Activity, order: Order): Boolean {
    return try {
        // payV2 blocks until the payment UI returns, so it runs on the IO dispatcher, with the
        // activity hosting that UI.
        val payResult = withContextSuspend(DispatcherHolder.io()) {
            PayTask(activity).payV2(order.paramsStr, true)
        }
        val resultStatus = payResult["resultStatus"]
        val result = payResult["result"].toString()

        // A success code from the client alone is not enough: the result comes from the server
        // check, so a payment the server has not confirmed within the retries counts as failed.
        if (resultStatus == "9000") {
            // 支付成功
            checkOrderState(order.orderId)
        } else {
            payResult["memo"].toString() // 失败原因
            false
        }
    } catch (e: Exception) {
        Log.e("ClawPayHandler", "支付宝支付异常", e)
        false
    }
}

/**
 * 一步完成：创建订单 + 发起支付。成功返回 ClawPayResult.Success，失败返回 ClawPayResult.Failed。
 */
suspend fun createOrderAndPay(activity: Activity, product: SubscriptionProduct, quantity: Int): ClawPayResult {
    // Shown before any network call; the finally block dismisses it on every path, including
    // exceptions.
    LoadingUtils.attachWhenReady()
    return try {
        val service = RetrofitClient.instance.create(ProductsApiService::class.java)
        val request = OrderRequest(productId = product.id, quantity = quantity)
        val response = service.createOrder(request)
        val order = response.data

        if (response.isSuccess() && order != null) {
            val success = handleClawPayment(activity, order)
            if (success) ClawPayResult.Success else ClawPayResult.Failed("支付未完成")
        } else {
            // The server's message is preferred and the default text is used only when it is null.
            ClawPayResult.Failed(response.message ?: "创建订单失败")
        }
    } catch (e: Exception) {
        Log.e("ClawPayHandler", "createOrderAndPay 异常", e)
        ClawPayResult.Failed(e.message ?: "支付异常")
    } finally {
        LoadingUtils.dismissWhenReady()
    }
}

/**
 * 将产品价格格式化为显示字符串，无价格时返回 null
 */
suspend fun formatPrice(product: SubscriptionProduct): String? {
    val price = product.price ?: return null
    // Example: a price of 1999 becomes 19.99f and formats as "¥19.99" for CNY.
    val amount = price / 100f  // 分 → 元
    return when (product.currency) {
        // The default locale decides the decimal separator, so some locales show a comma instead
        // of a point.
        Currency.CNY -> String.format(Locale.getDefault(), "¥%.2f", amount)
        Currency.USD -> String.format(Locale.getDefault(), "$%.2f", amount)
    }
}
