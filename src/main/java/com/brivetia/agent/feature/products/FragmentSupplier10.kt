/*
 * Wraps one fixed fragment as a function that returns it.
 */
package com.brivetia.agent.feature.products

import androidx.fragment.app.Fragment

class FragmentSupplier10(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
