/*
 * Wraps a Flow so that consecutive emissions judged equivalent are dropped. The three public entry
 * points pick a key selector and a comparator and pass both to distinctFlowImpl, which builds the
 * DistinctFlowImpl wrapper. A StateFlow is passed through unwrapped. Reuse depends on the shared
 * static function objects, because an existing wrapper is returned only when it holds the same
 * selector and comparator instances.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.DistinctFlowImpl;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;

public abstract class DistinctFlows {

    /**
     * This single shared instance is what lets distinctFlowImpl recognize, by reference, a wrapper
     * that has no key selector.
     */
    public static final Function1<Object, Object> identityMapper = DistinctFlows::identityMapper$lambda$0;

    public static final Function2<Object, Object, Boolean> equalityComparator = DistinctFlows::equalityComparator$lambda$1;

    /**
     * Keys come from keySelector and are compared with the default equality comparator.
     */
    public static final Flow distinctUntilChangedBy(Flow $this$distinctUntilChangedBy, Function1 keySelector) {
        return distinctFlowImpl($this$distinctUntilChangedBy, keySelector, equalityComparator);
    }

    public static final Flow distinctUntilChanged(Flow $this$distinctUntilChanged, Function2 areEquivalent) {
        // The supplied comparator is cast to a two-argument function object, and that object is
        // what the reuse check compares by reference.
        return distinctFlowImpl($this$distinctUntilChanged, identityMapper, (Function2) FunctionAdapter2.castToFunctionOfArity(areEquivalent, 2));
    }

    public static final Flow distinctFlow(Flow flow) {
        // A StateFlow never emits a value equal to its previous one, so wrapping it would add
        // nothing.
        if (flow instanceof StateFlow) {
            return flow;
        }
        return distinctFlowImpl(flow, identityMapper, equalityComparator);
    }

    public static final Object identityMapper$lambda$0(Object it) {
        return it;
    }

    public static final boolean equalityComparator$lambda$1(Object a, Object b) {
        return DirectionsKtKt.areEqual(a, b);
    }

    public static final Flow distinctFlowImpl(Flow flow, Function1 function1, Function2 function2) {
        // An existing distinct flow with the same key selector and comparator is reused
        if (flow instanceof DistinctFlowImpl) {
            DistinctFlowImpl distinctFlowImpl = (DistinctFlowImpl) flow;
            // Matching is by reference identity, so a separately created but equivalent lambda
            // still gets a new wrapper.
            if (distinctFlowImpl.keySelector == function1 && distinctFlowImpl.areEquivalent == function2) {
                return flow;
            }
        }
        return new DistinctFlowImpl(flow, function1, function2);
    }
}
