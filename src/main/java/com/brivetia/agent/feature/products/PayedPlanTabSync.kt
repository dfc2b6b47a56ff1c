/*
 * Jumps the plan pager to the tab for the current plan type without animation, and does nothing
 * while the plan type is null.
 */
package com.brivetia.agent.feature.products

import unnamed.MembershipNavigator

fun PayedFragment.syncPlanTab() {
    val planType = vm.planTypeLiveData.value
    if (planType != null) {
        binding.vpPlanInfo.setCurrentItem(
            MembershipNavigator.toTabIndex(planType),
            false
        )
    }
}
