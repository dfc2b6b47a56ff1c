/*
 * Supplies three plan pages to a ViewPager2: position 0 gives PlanInfoStdFragment, 1 gives
 * PlanInfoPremFragment, and any other position gives PlanInfoUltFragment, each created on demand
 * by FragmentStateAdapter.
 */
package com.brivetia.agent.feature.products

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class PlanInfoVpAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fm, lifecycle) {

    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> PlanInfoStdFragment()
            1 -> PlanInfoPremFragment()
            else -> PlanInfoUltFragment()
        }
    }
}
