/*
 * Picks the ViewModelProvider.Factory for a lazily obtained owner, reading the lazy value on each
 * invoke, so the owner is resolved only when a factory is first asked for.
 */
package com.brivetia.agent.feature.products

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class LazyFactoryProvider(
    private val fragment: Fragment,
    private val lazyOwner: Lazy<ViewModelStoreOwner>,
) : Lambda<ViewModelProvider.Factory>(0),
    Function0<ViewModelProvider.Factory> {

    @Override
    override fun invoke(): ViewModelProvider.Factory {
        // Prefer the owner's default factory, else the fragment's.
        val owner = lazyOwner.value
        // The as? cast yields null for an owner without HasDefaultViewModelProviderFactory, and
        // that null is what sends the lookup on to the fragment's factory.
        val hasDefaultProviderFactory = (owner as? HasDefaultViewModelProviderFactory)
        val factory =
            hasDefaultProviderFactory?.defaultViewModelProviderFactory
                ?: fragment.defaultViewModelProviderFactory
        return factory
    }
}
