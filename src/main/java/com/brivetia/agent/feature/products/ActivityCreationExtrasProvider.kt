/*
 * Supplies CreationExtras for a view model scoped to the fragment's activity. A non-null result
 * from the optional producer is used first, and the activity's default extras are used otherwise.
 */
package com.brivetia.agent.feature.products

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ActivityCreationExtrasProvider(
    private val function: Function0<CreationExtras?>?,
    private val fragment: Fragment,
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
        // requireActivity throws if the fragment is not attached, so invoke must wait until after
        // attachment.
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
