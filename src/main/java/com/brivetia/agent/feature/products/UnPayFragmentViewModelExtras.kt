/*
 * Returns the CreationExtras used to create a view model: the given producer's result when it
 * exists and is non-null, otherwise the owner's default extras, and CreationExtras.Empty for
 * owners without a default factory.
 */
package com.brivetia.agent.feature.products

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

class UnPayFragmentViewModelExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override operator fun invoke(): CreationExtras {
        val extrasProducer = extrasProducer
        if (extrasProducer != null) {
            val defaultViewModelCreationExtras = extrasProducer()
            if (defaultViewModelCreationExtras != null) {
                return defaultViewModelCreationExtras
            }
        }
        // The lazy owner is resolved only here, after the producer has had its chance to answer.
        val storeOwner = ownerLazy.value
        val hasDefaultViewModelProviderFactory = storeOwner as? HasDefaultViewModelProviderFactory
        if (hasDefaultViewModelProviderFactory != null) {
            return hasDefaultViewModelProviderFactory.defaultViewModelCreationExtras
        }
        return CreationExtras.Empty
    }
}
