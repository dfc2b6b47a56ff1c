/*
 * Caches BufferSegment objects in slots chosen by thread id: take pops a segment from the current
 * slot's chain or creates one, and recycle pushes back an unlinked, unshared segment. A caller
 * claims a slot by swapping in the EMPTY_BUFFER sentinel and releases it by storing the new head.
 * Seeing the sentinel means another thread holds the slot, so the caller allocates or drops
 * instead of waiting. The head's limit holds the chain's byte total.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class BufferPool {

    public static final BufferPool instance;
    public static final BufferSegment EMPTY_BUFFER;
    public static final int SLOT_COUNT;
    public static final int SLOT_SIZE_LIMIT = 65536;
    public static final AtomicReference[] slots;

    static {
        instance = new BufferPool();
        EMPTY_BUFFER = new BufferSegment(new byte[0], 0, 0, false, false);

        int processors = Runtime.getRuntime().availableProcessors() * 2;
        // A power of two, so slotForCurrentThread can mask the thread id; 4 processors give
        // highestOneBit(7) = 4 slots.
        SLOT_COUNT = Integer.highestOneBit(processors - 1);

        AtomicReference[] buckets = new AtomicReference[SLOT_COUNT];
        for (int i = 0; i < SLOT_COUNT; i++) {
            buckets[i] = new AtomicReference();
        }
        slots = buckets;
    }

    public static final BufferSegment take() {
        AtomicReference slot = instance.slotForCurrentThread();
        BufferSegment emptyHead = EMPTY_BUFFER;

        // Lock current slot
        BufferSegment head = (BufferSegment) slot.getAndSet(emptyHead);

        if (head == emptyHead) {
            // Another thread is working, return fresh buffer
            return new BufferSegment();
        }

        if (head == null) {
            // Empty slot
            slot.set(null);
            return new BufferSegment();
        }

        // Restore remaining chain to slot
        slot.set(head.next);
        head.next = null;
        // limit held the chain's running total; it is reset before the segment is handed out.
        head.limit = 0;
        return head;
    }

    public static final void recycle(BufferSegment segment) {
        segment.getClass();
        boolean linked = (segment.next != null) || (segment.prev != null);
        if (!linked) {
            if (!segment.shared) {
                AtomicReference slot = instance.slotForCurrentThread();
                BufferSegment emptyHead = EMPTY_BUFFER;

                // Lock current slot
                BufferSegment head = (BufferSegment) slot.getAndSet(emptyHead);

                if (head == emptyHead) return;

                int totalSize = (head != null) ? head.limit : 0;

                // Refuses the push once the chain holds 65536 bytes, which is eight 8192-byte
                // entries.
                if (totalSize >= SLOT_SIZE_LIMIT) {
                    slot.set(head);
                    return;
                }

                segment.next = head;
                segment.pos = 0;
                // The new head's limit becomes the running total, which the next recycle reads
                // back.
                segment.limit = totalSize + 8192;

                slot.set(segment);
                return;
            }
            return;
        }
        Requirements.require("Failed requirement.");
    }

    public final AtomicReference slotForCurrentThread() {
        long threadId = Thread.currentThread().getId();
        int index = (int) (threadId & (SLOT_COUNT - 1));
        return slots[index];
    }
}
