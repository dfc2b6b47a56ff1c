/*
 * Builds CreationExtras for a view model. An optional provider's non-null result wins; otherwise
 * the result comes from the lazily resolved owner's defaults.
 */
package com.brivetia.agent.feature.products

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class PayedFragmentSpecialInlinedViewModelsDefault8(private val function: Function0<CreationExtras?>?, private val lazy: Lazy<ViewModelStoreOwner>) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val provider = this.function
        // A missing provider and a null result are treated the same way: both fall back to the
        // owner.
        if (provider != null) {
            val defaultViewModelCreationExtras = provider.invoke()
            if (defaultViewModelCreationExtras != null) {
                return defaultViewModelCreationExtras
            }
        }
        val owner = this.lazy.value
        // An owner lacking HasDefaultViewModelProviderFactory yields CreationExtras.Empty rather
        // than null.
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }

}
