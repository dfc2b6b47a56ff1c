/*
 * Wraps a fragment as a no-argument function that returns that same instance on every invoke.
 */
package com.brivetia.agent.feature.products

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class FragmentProvider(private val fragment: Fragment) : Lambda<Fragment>(0),
    Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
