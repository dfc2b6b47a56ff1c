/*
 * Gives a ViewModelStore on demand by resolving the lazily held ViewModelStoreOwner and returning
 * its store; the owner is created on the first call and reused afterwards.
 */
package com.brivetia.agent.feature.products

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class PayedFragmentSpecialInlinedViewModelsDefault2(private val lazy: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return this.lazy.value.viewModelStore
    }

}
