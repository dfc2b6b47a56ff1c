/*
 * Chooses the view-model factory. It prefers the default factory of the lazily resolved owner when
 * that owner implements HasDefaultViewModelProviderFactory, and otherwise uses the fragment's
 * default factory.
 */
package com.brivetia.agent.feature.products

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class PayedFragmentSpecialInlinedViewModelsDefault9(private val fragment: Fragment, private val lazy: Lazy<ViewModelStoreOwner>) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val ownerFactory: ViewModelProvider.Factory?
        val owner = this.lazy.value
        if (owner is HasDefaultViewModelProviderFactory) {
            ownerFactory = owner.defaultViewModelProviderFactory
        } else {
            ownerFactory = null
        }
        // The elvis fallback to the fragment's factory guarantees a non-null result whatever the
        // owner type.
        return ownerFactory ?: this.fragment.defaultViewModelProviderFactory
    }

}
