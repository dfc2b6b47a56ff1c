/*
 * Returns the ViewModelProvider.Factory for a view model: the owner's default factory when the
 * owner implements HasDefaultViewModelProviderFactory, otherwise the fragment's own default
 * factory. The owner is read from the lazy on each call, not captured at construction.
 */
package com.brivetia.agent.feature.products

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class UnPayFragmentViewModelFactory(
    private val fragment: Fragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    override operator fun invoke(): ViewModelProvider.Factory {
        val storeOwner = ownerLazy.value
        val hasDefaultViewModelProviderFactory = storeOwner as? HasDefaultViewModelProviderFactory
        if (hasDefaultViewModelProviderFactory != null) {
            val defaultViewModelProviderFactory = hasDefaultViewModelProviderFactory.defaultViewModelProviderFactory
            if (defaultViewModelProviderFactory != null) {
                return defaultViewModelProviderFactory
            }
        }
        // Fallback when the owner offers no default factory.
        return fragment.defaultViewModelProviderFactory
    }
}
