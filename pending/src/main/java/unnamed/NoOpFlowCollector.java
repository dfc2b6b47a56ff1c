package unnamed;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * [Flow] 的无操作 [FlowCollector] 实现。
 * A no-op [FlowCollector] implementation for [Flow].
 *
 */
public final class NoOpFlowCollector implements FlowCollector {
    /**
     * Holds no state, so a single shared instance is enough.
     */
    public static final NoOpFlowCollector instance = new NoOpFlowCollector();
    /**
     * Returns Unit directly rather than a suspension marker, so emit never suspends.
     */
    @Override
    public Object emit(Object value, Continuation continuation) {
        return UnitValue.INSTANCE;
    }
}
