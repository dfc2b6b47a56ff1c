/*
 * Produces the CreationExtras used to build a view model. A caller-supplied provider comes first,
 * and the lazily resolved owner's defaults are the fallback.
 */
package com.brivetia.agent.feature.products

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class PayedFragmentSpecialInlinedViewModelsDefault3(private val function: Function0<CreationExtras?>?, private val lazy: Lazy<ViewModelStoreOwner>) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val provider = this.function
        // A null provider and a provider that returns null both fall through to the owner's
        // defaults.
        if (provider != null) {
            val defaultViewModelCreationExtras = provider.invoke()
            if (defaultViewModelCreationExtras != null) {
                return defaultViewModelCreationExtras
            }
        }
        val owner = this.lazy.value
        // An owner that does not implement HasDefaultViewModelProviderFactory gets
        // CreationExtras.Empty, so the result is never null.
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }

}
