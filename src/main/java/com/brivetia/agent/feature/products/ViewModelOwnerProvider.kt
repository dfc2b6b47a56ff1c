/*
 * A public wrapper that calls the given owner producer on every invoke and returns its result
 * unchanged, with nothing cached between calls.
 */
package com.brivetia.agent.feature.products

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

public class ViewModelOwnerProvider(
    private val function: Function0<ViewModelStoreOwner>,
) : Lambda<ViewModelStoreOwner>(0),
    Function0<ViewModelStoreOwner> {

    @Override
    public override fun invoke(): ViewModelStoreOwner {
        return function.invoke()
    }
}
