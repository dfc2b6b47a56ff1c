/*
 * Forwards to the wrapped owner producer on each invoke without caching, so separate calls may
 * yield different ViewModelStoreOwner instances.
 */
package com.brivetia.agent.feature.products

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class StoreOwnerProvider(
    private val function: Function0<ViewModelStoreOwner>,
) : Lambda<ViewModelStoreOwner>(0),
    Function0<ViewModelStoreOwner> {

    @Override
    override fun invoke(): ViewModelStoreOwner = function.invoke()
}
