/*
 * Tracks one subscriber's slot in a SharedFlowImpl, with -1 meaning no slot is held, plus a stored
 * continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.SharedFlowImpl;

public final class SharedFlowSubscriber extends WaiterQueue {
	
	public SharedFlowSubscriber() {
		this.slot = -1;
	}
	
	public boolean allocateSlot(SharedFlowImpl sharedFlow) {
		// Fails if a slot is already held, so one subscriber never holds two.
		if (this.slot >= 0) {
			return false;
		} else {
			this.slot = sharedFlow.〇o〇();
			return true;
		}
	}
	
	public Continuation[] freeSlot(SharedFlowImpl sharedFlow) {
		// The slot and continuation are cleared before the flow call, so the subscriber is already
		// marked free when that call runs.
		long index = this.slot;
		this.slot = -1;
		this.continuation = null;
		return sharedFlow.O0o〇〇(index);
	}
	
	@Override
	public boolean allocateLocked(Object o) {
		return allocateSlot((SharedFlowImpl) o);
	}
	
	@Override
	public Continuation[] freeLocked(Object o) {
		return freeSlot((SharedFlowImpl) o);
	}

	public Continuation continuation;
	public long slot;
}
