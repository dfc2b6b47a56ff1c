/*
 * Returns the host activity's default ViewModelProvider.Factory, looked up on each invoke, so a
 * call made before the fragment is attached throws from requireActivity.
 */
package com.brivetia.agent.feature.products

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ActivityFactoryProvider(
    private val fragment: Fragment,
) : Lambda<ViewModelProvider.Factory>(0),
    Function0<ViewModelProvider.Factory> {

    @Override
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
