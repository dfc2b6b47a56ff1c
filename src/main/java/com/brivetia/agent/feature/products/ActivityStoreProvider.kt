/*
 * Returns the host activity's ViewModelStore at invoke time, so view models created through it are
 * shared at activity scope rather than fragment scope.
 */
package com.brivetia.agent.feature.products

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ActivityStoreProvider(
    private val fragment: Fragment,
) : Lambda<ViewModelStore>(0),
    Function0<ViewModelStore> {

    @Override
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
