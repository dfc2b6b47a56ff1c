/*
 * Runs a credit purchase flow. show fetches the products payable by alipay, keeps only the
 * available credit products, and lets the user pick one in a dialog. The pick starts
 * handlePurchase, which creates an order, pays with the order's parameter string through the
 * shared PayVM, and checks the order state. It then toasts, refreshes credit and calls the success
 * callback on the main thread. Failures end in a toast instead of reaching the caller, and both
 * coroutines run in the activity's lifecycleScope, so they stop when the activity is destroyed.
 */
package com.brivetia.agent.feature.products.manager

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.brivetia.agent.feature.model.OrderRequest
import com.brivetia.agent.feature.products.PayVM
import com.brivetia.agent.feature.products.api.ProductsApiService
import com.brivetia.base.core.toast.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BuyCreditDialogs
import unnamed.RetrofitClient
import unnamed.StringIds

object CreditPurchaseManager {

    /**
     * Because this is a singleton object, one API service and one PayVM are shared by every
     * purchase from every activity.
     */
    private val apiService = RetrofitClient.instance.create(ProductsApiService::class.java)
    private val payVM = PayVM()

    /**
     * 刷新积分（协程）
     */
    private suspend fun refreshCredit() {
        // Exceptions are caught and printed here, so a failed refresh never stops the success
        // callback that follows it.
        try {
            val response = apiService.getMyCredit()
            response.data
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 显示购买积分弹窗
     *
     * @param activity 当前活动
     * @param onPurchaseSuccess 支付成功后的回调
     */
    fun show(activity: AppCompatActivity, onPurchaseSuccess: () -> Unit) {
        activity.lifecycleScope.launch {
            try {
                // 1. 获取商品列表
                val payments = listOf("alipay")
                val response = apiService.getAllProducts(payments)
                if (response.isSuccess) {
                    val products = response.data
                    // Null data or a null product list gives an empty list, which is treated like
                    // a failed fetch; products whose available flag is null or false are dropped.
                    val creditProducts = products?.creditsPurchaseProducts?.filter { it.available == true } ?: emptyList()

                    if (creditProducts.isEmpty()) {
                        ToastHelper.showToast(StringIds.p_get_products_failed)
                        return@launch
                    }

                    // 2. 弹出选择窗口
                    BuyCreditDialogs.showBuyCreditDialog(creditProducts) { selectedProduct ->
                        // 3. 用户选择商品后创建订单并支付
                        handlePurchase(activity, selectedProduct.id, onPurchaseSuccess)
                    }
                } else {
                    ToastHelper.showToast(StringIds.p_get_products_failed)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ToastHelper.showToast(StringIds.p_get_products_failed)
            }
        }
    }

    /**
     * 创建订单、调起支付、查询订单状态
     */
    private fun handlePurchase(
        activity: AppCompatActivity,
        productId: Int,
        onPurchaseSuccess: () -> Unit
    ) {
        // Network and payment calls run on IO, and each toast and the callback are switched back
        // to Main.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            try {
                // 创建订单
                val orderResponse = apiService.createOrder(OrderRequest(productId = productId))
                if (!orderResponse.isSuccess || orderResponse.data == null) {
                    withContext(Dispatchers.Main) {
                        ToastHelper.showToast(StringIds.p_create_order_failed)
                    }
                    return@launch
                }
                val order = orderResponse.data!!

                // 调起支付
                payVM.createPay(activity)
                val payResult = payVM.pay(order.paramsStr)
                // Any status other than exactly "9000", null included, is reported as a payment
                // failure, and the order state is never queried.
                if ("9000" != payResult.resultStatus) {
                    withContext(Dispatchers.Main) {
                        ToastHelper.showToast(StringIds.p_pay_failed)
                    }
                    return@launch
                }

                // 查询订单状态
                val orderState = payVM.checkOrderState(order.orderId)

                withContext(Dispatchers.Main) {
                    if (orderState) {
                        ToastHelper.showToast(StringIds.p_pay_success)
                        // The refresh runs on Main before the callback.
                        refreshCredit()
                        // 支付成功后回调
                        onPurchaseSuccess()
                    } else {
                        ToastHelper.showToast(StringIds.p_pay_failed)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    ToastHelper.showToast(StringIds.p_create_order_failed)
                }
            }
        }
    }
}
