/*
 * Returns the fragment it was built with, so the fragment itself can serve as the owner source.
 */
package com.brivetia.agent.feature.products

import androidx.fragment.app.Fragment

class PayedFragmentSpecialInlinedViewModelsDefault5(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return this.fragment
    }

}
