/*
 * Lock-free list node that counts its cleaned slots and the pointers to it in one atomically
 * updated int. It counts as removed when that int equals maxSlots and isNextNull is false.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.NotCompleted;

public abstract class Segment extends LockFreeNode implements NotCompleted {
    public final long index;
    public static final AtomicIntegerFieldUpdater cleanedAndPointersUpdater =
            AtomicIntegerFieldUpdater.newUpdater(Segment.class, "cleanedAndPointers$volatile");

    // Upper bits count pointers (one pointer is 1 << 16), lower bits count cleaned slots.
    private volatile int cleanedAndPointers$volatile;

    public Segment(long index, Segment prev, int pointers) {
        super(prev);
        this.index = index;
        this.cleanedAndPointers$volatile = pointers << 16;
    }

    public abstract int maxSlots();

    public abstract void onCancellation(int index, Throwable cause, CoroutineContext context);

    public static final AtomicIntegerFieldUpdater getUpdater() {
        return cleanedAndPointersUpdater;
    }

    @Override
    public boolean isRemoved() {
        // The whole int equals maxSlots only when the pointer bits are zero and every slot is
        // cleaned. For example, with maxSlots 32 and one pointer left the int is 65568, not 32.
        return getUpdater().get(this) == maxSlots() && !isNextNull();
    }

    public final boolean decPointers() {
        return getUpdater().addAndGet(this, -65536) == maxSlots() && !isNextNull();
    }

    public final boolean tryIncPointers() {
        AtomicIntegerFieldUpdater updater = getUpdater();
        int current;
        do {
            current = updater.get(this);
            // Compare-and-set retry loop that refuses a new pointer once the segment counts as
            // removed.
            if (current == maxSlots() && !isNextNull()) return false;
        } while (!updater.compareAndSet(this, current, current + 65536));
        return true;
    }

    public final void markCleaned() {
        AtomicIntegerFieldUpdater updater = getUpdater();
        int current = updater.incrementAndGet(this);
        // Only the last cleaned slot, with no pointers held, triggers remove.
        if (current == maxSlots()) remove();
    }
}
