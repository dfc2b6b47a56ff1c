/*
 * Reads the ViewModelStore from the lazily obtained owner on each invoke, so the owner is resolved
 * only when the store is first needed, not at construction.
 */
package com.brivetia.agent.feature.products

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class LazyStoreProvider(
    private val lazyOwner: Lazy<ViewModelStoreOwner>,
) : Lambda<ViewModelStore>(0),
    Function0<ViewModelStore> {

    @Override
    override fun invoke(): ViewModelStore = lazyOwner.value.viewModelStore
}
