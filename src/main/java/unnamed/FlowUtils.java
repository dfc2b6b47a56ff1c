package unnamed;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlowKt;

public abstract class FlowUtils {

    /**
     * These are two distinct sentinel instances, shared through getNone and getPending.
     */
    public static final Sentinel NONE = new Sentinel("NONE");
    public static final Sentinel PENDING = new Sentinel("PENDING");


    // A null value is stored as the NullValue marker.
    public static final <T> MutableStateFlow<T> createStateFlow(T value) {
        T v$iv = value;
        return StateFlowKt.MutableStateFlow(v$iv);
    }


    public static final Sentinel getPending ()  {
        return PENDING;
    }

    public static final Sentinel getNone()  {
        return NONE;
    }

    // A state flow already conflates, so it is returned as is where the buffer would change nothing.
    public static final Flow ensureBuffered(StateFlow $this$ensureBuffered, CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        // The flow is returned unchanged only when capacity is 0, 1 or -1 (conflated) together
        // with DROP_OLDEST. Any other capacity or overflow policy gets wrapped by FlowKt.buffer.
        return (capacity >= 0 && capacity < 2 || capacity == -1) && onBufferOverflow == BufferOverflow.DROP_OLDEST ? $this$ensureBuffered : FlowKt.flowOn(FlowKt.buffer($this$ensureBuffered, capacity, onBufferOverflow), context);
    }


}
