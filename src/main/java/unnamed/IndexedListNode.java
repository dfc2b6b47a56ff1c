/*
 * A kotlinx.coroutines lock-free list node that carries an int index fixed at construction.
 */
package unnamed;

import kotlinx.coroutines.internal.LockFreeLinkedListNode;

public final class IndexedListNode extends LockFreeLinkedListNode {
    public final int index;

    public IndexedListNode(int i) {
        this.index = i;
    }
}
