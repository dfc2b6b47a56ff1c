/*
 * Adapts a one-argument function into a lifecycle Observer, and each change is passed straight to
 * that function. Equality and hashing both go through the wrapped function, so two adapters around
 * the same function count as one observer.
 */
package com.brivetia.agent.feature.products

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionAdapter

internal class PayedFragmentObserver(
    private val function: Function1<Any?, Unit>,
) : Observer<Any?>,
    FunctionAdapter {

    @Override
    public override fun getFunctionDelegate(): Function<*> = function

    @Override
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    @Override
    override fun equals(other: Any?): Boolean = other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    @Override
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
