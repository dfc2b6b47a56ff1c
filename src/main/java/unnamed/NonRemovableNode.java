/*
 * Linked-list node whose isRemoved always reports false.
 */
package unnamed;

import kotlinx.coroutines.internal.LockFreeLinkedListNode;

public abstract class NonRemovableNode extends LockFreeLinkedListNode {
    @Override // kotlinx.coroutines.internal.LockFreeLinkedListNode
    public boolean isRemoved() {
        return false;
    }
}
