/*
 * Supplies ViewModel creation extras, preferring the caller's block and falling back to the
 * owner's default extras.
 */
package com.brivetia.agent.feature.products

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasSupplier13(
    private val block: (() -> CreationExtras?)?,
    private val lazy: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // A null block and a block that returns null both fall through, and only then is the lazy
        // owner resolved.
        return block?.invoke() ?: run {
            val owner = lazy.value
            // Owners without a default factory get CreationExtras.Empty.
            if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else CreationExtras.Empty
        }
    }
}
