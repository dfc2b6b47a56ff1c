/*
 * Forwards every call to the wrapped ViewModelStoreOwner provider with no caching, so each invoke
 * runs that function again.
 */
package com.brivetia.agent.feature.products

import androidx.lifecycle.ViewModelStoreOwner

class PayedFragmentSpecialInlinedViewModelsDefault6(private val function: Function0<ViewModelStoreOwner>) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return this.function.invoke()
    }

}
