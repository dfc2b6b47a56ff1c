/*
 * After a credit purchase, shows a toast with the outcome and, only on success, reloads the credit
 * balance into the credit label.
 */
package com.brivetia.agent.feature.products

import com.brivetia.base.core.toast.ToastHelper
import unnamed.AppLogger
import unnamed.StringIds
import unnamed.UserSessionManager

/**
 * 积分购买结果处理：提示并刷新积分
 */
suspend fun refreshCredits(success: Boolean, fragment: UnPayFragment) {
    if (!success) {
        ToastHelper.show(StringIds.p_pay_failed)
        return
    }
    ToastHelper.show(StringIds.p_pay_success)
    // 刷新积分
    try {
        // This network call suspends, so the function must run inside a coroutine.
        val response = fragment.api.getMyCredit()
        // A response without data leaves the label unchanged.
        response.data?.let { credit ->
            fragment.binding.tvCredit.text = credit.credits.toString()
        }
    } catch (e: Exception) {
        // Any exception, not only network errors, lands here and uses the cached session credits
        // instead.
        AppLogger.e("UnPayFragment", "refresh credit failed: $e")
        // 失败时回退显示当前用户积分
        fragment.binding.tvCredit.text = UserSessionManager.getCredits().toString()
    }
}
