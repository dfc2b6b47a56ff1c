/*
 * Resolves CreationExtras for a lazily obtained ViewModelStoreOwner. A non-null result from the
 * optional producer is returned first. Only when the producer is missing or returns null is the
 * owner's lazy value read.
 */
package com.brivetia.agent.feature.products

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class LazyCreationExtrasProvider(
    private val function: Function0<CreationExtras?>?,
    private val lazyOwner: Lazy<ViewModelStoreOwner>,
) : Lambda<CreationExtras>(0),
    Function0<CreationExtras> {

    @Override
    override fun invoke(): CreationExtras {
        val function = function
        if (function != null) {
            val result = function.invoke()
            if (result != null) {
                return result
            }
        }
        // Fall back to the owner's default extras, or empty ones if it has none.
        val owner = lazyOwner.value
        // An owner that is not a HasDefaultViewModelProviderFactory yields null from the as? cast,
        // so the result becomes CreationExtras.Empty rather than an exception.
        val hasDefaultProviderFactory = (owner as? HasDefaultViewModelProviderFactory)
        val creationExtras =
            hasDefaultProviderFactory?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        return creationExtras
    }
}
