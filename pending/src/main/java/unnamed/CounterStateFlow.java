package unnamed;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.SharedFlowImpl;
import kotlinx.coroutines.flow.StateFlow;

public final class CounterStateFlow extends SharedFlowImpl implements StateFlow {
    public CounterStateFlow(int value) {
        super(1, Integer.MAX_VALUE, BufferOverflow.DROP_OLDEST);
        O8〇oO8〇88(value);
    }

    public synchronized final boolean add(int delta) {
        return O8〇oO8〇88(((Number) o〇0〇OoO()).intValue() + delta);
    }

    @Override
    public synchronized Integer getValue() {
        return ((Number) o〇0〇OoO()).intValue();
    }
}
