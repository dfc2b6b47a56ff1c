/*
 * Picks the ViewModelProvider.Factory for building a view model. It uses the lazily resolved
 * owner's default factory when the owner implements HasDefaultViewModelProviderFactory, and
 * otherwise falls back to the fragment's own default factory.
 */
package com.brivetia.agent.feature.products

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class PayedFragmentSpecialInlinedViewModelsDefault4(private val fragment: Fragment, private val lazy: Lazy<ViewModelStoreOwner>) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val ownerFactory: ViewModelProvider.Factory?
        val owner = this.lazy.value
        if (owner is HasDefaultViewModelProviderFactory) {
            ownerFactory = owner.defaultViewModelProviderFactory
        } else {
            ownerFactory = null
        }
        // The fragment fallback means the result is never null. Reading the Lazy above creates the
        // owner on the first call.
        return ownerFactory ?: this.fragment.defaultViewModelProviderFactory
    }

}
