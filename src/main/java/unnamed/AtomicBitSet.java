/*
 * Lock-free helper that atomically ORs a group of bits into an AtomicInteger, but only when none
 * of them is already set, retrying while compareAndSet loses a race.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class AtomicBitSet {

    public static final int trySetBits(AtomicInteger $this$trySetBits, int bitsToSet) {
        int oldValue;
        do {
            oldValue = $this$trySetBits.get();
            // Any of the requested bits already set: nothing to do
            if ((oldValue & bitsToSet) != 0) {
                return 0;
            }
        } while (!$this$trySetBits.compareAndSet(oldValue, oldValue | bitsToSet));

        // Returns the new value, or 0 when any requested bit was already present: old 0b0100 with
        // bits 0b0011 gives 0b0111.
        return oldValue | bitsToSet;
    }
}
