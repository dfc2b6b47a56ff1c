/*
 * An integer StateFlow built on a SharedFlowImpl that replays one value and drops the oldest
 * instead of suspending; the constructor emits the initial value.
 */
package unnamed;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.SharedFlowImpl;
import kotlinx.coroutines.flow.StateFlow;

public final class CounterStateFlow extends SharedFlowImpl implements StateFlow {
    public CounterStateFlow(int value) {
        super(1, Integer.MAX_VALUE, BufferOverflow.DROP_OLDEST);
        tryEmit(value);
    }

    public synchronized final boolean add(int delta) {
        // Example: with value 5, add(3) emits 8.
        return tryEmit(((Number) getLastReplayedLocked()).intValue() + delta);
    }

    @Override
    public synchronized Integer getValue() {
        return ((Number) getLastReplayedLocked()).intValue();
    }
}
