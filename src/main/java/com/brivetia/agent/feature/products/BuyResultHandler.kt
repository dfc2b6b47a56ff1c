/*
 * On a successful purchase, sets the activity result and notifies the parent products screen;
 * otherwise shows a failure toast.
 */
package com.brivetia.agent.feature.products

import com.brivetia.base.core.toast.ToastHelper
import unnamed.StringIds

/**
 * 支付结果处理：成功时通知父页面，失败时提示
 */
fun handleBuyResult(success: Boolean, fragment: UnPayFragment) {
    if (success) {
        // 返回结果码200并通知父页面支付成功
        fragment.requireActivity().setResult(200)
        (fragment.parentFragment as ProductsFragment).goSuccess()
    } else {
        ToastHelper.show(StringIds.p_pay_failed)
    }
}
