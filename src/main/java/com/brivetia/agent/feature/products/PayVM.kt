/*
 * Runs an Alipay payment and then confirms it with the backend. createPay builds a PayTask tied to
 * the given activity and sets payInitState to true. pay hands an order string to that task and
 * parses the returned map into an AliPayResult. checkOrderState polls the server for the order's
 * status. createPay must run before pay, because pay uses the lateinit task.
 */
package com.brivetia.agent.feature.products

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alipay.sdk.app.PayTask
import com.brivetia.agent.feature.model.OrderState
import com.brivetia.agent.feature.products.api.ProductsApiService
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import unnamed.AppLogger
import unnamed.RetrofitClient
import java.util.Objects

class PayVM : ViewModel() {

    /**
     * Stays null until createPay has built the task, so observers can wait for true before
     * allowing payment.
     */
    val payInitState = MutableStateFlow<Boolean?>(null)

    private lateinit var payTask: PayTask

    fun createPay(activity: AppCompatActivity) {
        payTask = PayTask(activity)
        viewModelScope.launch {
            payInitState.emit(true)
        }
    }

    /**
     * 支付
     * @param orderStr 订单信息
     */
    fun pay(orderStr: String): AliPayResult {
        // 调用SDK支付
        val result = payTask.payV2(orderStr, true)
        for ((key, value) in result) {
            Objects.toString(key)
            Objects.toString(value)
        }

        return AliPayResult.parse(result)
    }

    /**
     * 轮询检查订单状态
     * @param orderId 订单ID
     * @return 是否成功
     */
    suspend fun checkOrderState(orderId: String): Boolean {
        for (i in 0 until 3) {
            try {
                // Delays grow as 1000, 3000 and 5000 ms for attempts 0 to 2, so three failed
                // checks take about 9 seconds in total.
                delay(1000L + i * 2000L)
                val resp =
                    RetrofitClient.instance.create(ProductsApiService::class.java).getOrderState(orderId)
                if (resp.isSuccess) {
                    val status = resp.data?.status
                    if (OrderState.SUCCESS == status) return true
                }
            } catch (e: Exception) {
                // A failed request only logs the error, and the loop moves on to the next attempt.
                AppLogger.error(TAG, "err: $e")
            }
        }

        // Reached when no attempt saw a SUCCESS status, whether the responses were unsuccessful,
        // carried another status, or threw.
        return false
    }

    /**
     * 伴生对象里的变量相当于静态变量，可以通过类名调用这些变量。
     * 伴生对象里的变量可以直接由类名调用(也可以由类型对象调用)
     */
    companion object {
        private const val TAG = "PayVM"
    }
}
