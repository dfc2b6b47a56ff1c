/*
 * Returns the ViewModelStore of the lazily held owner. Reading the Lazy resolves the owner once,
 * and later calls reuse the same instance.
 */
package com.brivetia.agent.feature.products

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class PayedFragmentSpecialInlinedViewModelsDefault7(private val lazy: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return this.lazy.value.viewModelStore
    }

}
