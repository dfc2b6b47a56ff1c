/*
 * Reports the result of a purchase in PayedFragment with a toast. On success it also reloads the
 * credit through the view model and the user info through UserRepository, inside a block started
 * by launchOnViewLifecycleDefault.
 */
package com.brivetia.agent.feature.products

import com.brivetia.agent.feature.api.repository.UserRepository
import com.brivetia.base.core.toast.ToastHelper
import com.brivetia.base.core.util.extension.launchOnViewLifecycleDefault
import unnamed.StringIds

fun PayedFragment.handlePayedBuyResult(success: Boolean) {
    if (success) {
        ToastHelper.show(StringIds.p_pay_success)
        // Refresh credit and user info after a successful payment.
        launchOnViewLifecycleDefault {
            vm.getMyCredit()
            UserRepository.fetchUserInfo()
        }
    } else {
        ToastHelper.show(StringIds.p_pay_failed)
    }
}
