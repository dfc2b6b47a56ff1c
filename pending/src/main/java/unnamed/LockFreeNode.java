/*
 * Base for nodes of a doubly linked list whose next and prev links are read and written atomically
 * through static field updaters. A node's next slot holds null while it is the tail, a successor
 * node, or the value returned by o8oOO088.O8〇oO8〇88(), which tryMarkRemoved installs and
 * getNextOrNull reports as null. Subclasses decide removal through isRemoved. remove walks to the
 * nearest live neighbours with prevAlive and nextAlive, then relinks them, retrying while either
 * neighbour turns out to be removed.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/// 无锁双向链表的节点基类。
public abstract class LockFreeNode {

    /**
     * The field names passed here must match the private volatile fields below exactly, or
     * newUpdater throws when the class initialises.
     */
    public static final AtomicReferenceFieldUpdater<LockFreeNode, Object> nextUpdater =
            AtomicReferenceFieldUpdater.newUpdater(LockFreeNode.class, Object.class, "_next$volatile");

    public static final AtomicReferenceFieldUpdater<LockFreeNode, Object> prevUpdater =
            AtomicReferenceFieldUpdater.newUpdater(LockFreeNode.class, Object.class, "_prev$volatile");

    /// 初始化这个节点的前节点。
    public LockFreeNode(LockFreeNode prev) {
        // Only prev is set; next starts null, so a new node is a tail that tryAppend can extend.
        prevUpdater.set(this, prev);
    }

    /// 返回节点 next 字段的原始值。
    public static final Object nextOf(LockFreeNode node) {
        return node.getNext();
    }

    public static final AtomicReferenceFieldUpdater<LockFreeNode, Object> prevUpdater() {
        return prevUpdater;
    }

    public static final AtomicReferenceFieldUpdater<LockFreeNode, Object> nextUpdater() {
        return nextUpdater;
    }

    public abstract boolean isRemoved();

    private volatile Object _next$volatile;

    private volatile Object _prev$volatile;


    /// 将此节点从链表中移除，连接其前后仍存活的节点。
    public final void remove() {
        // A node whose next is null or the marker value has no successor to relink, so it is left
        // in place.
        if (isNextNull()) return;
        // 循环使用，直到成功从队列中移除此节点。
        while (true) {
            final LockFreeNode prev = prevAlive();
            final LockFreeNode next = nextAlive();
            // Update next.prev, unless it has been cleared
            Object oldPrev;
            // Retries until the compare-and-set succeeds against the value just read; a cleared
            // (null) prev stays null instead of being pointed at prev.
            while (!prevUpdater().compareAndSet(
                    next,
                    oldPrev = prevUpdater().get(next),
                    oldPrev == null ? null : prev
            )) {
            }
            // Update prev.next
            if (prev != null) nextUpdater().set(prev, next);
            // If next was removed meanwhile and still has a successor, or prev was removed, the
            // links just written may point at a dead node, so the whole relink is redone.
            if (next.isRemoved() && !next.isNextNull() || prev != null && prev.isRemoved())
                continue;
            return;
        }
    }

    public final LockFreeNode getNextOrNull() {
        Object next = nextOf(this);
        if (next == o8oOO088.O8〇oO8〇88())
            return null;
        return (LockFreeNode) next;
    }

    public final boolean tryMarkRemoved() {
        // Succeeds only while next is still null, so marking and tryAppend compete for the same
        // slot and at most one of them wins.
        return nextUpdater().compareAndSet(this, null, o8oOO088.O8〇oO8〇88());
    }

    public final boolean tryAppend(LockFreeNode node) {
        return nextUpdater().compareAndSet(this, null, node);
    }

    public final boolean isNextNull() {
        return getNextOrNull() == null;
    }

    public final Object getNext() {
        return nextUpdater().get(this);
    }

    public final void clearPrev() {
        prevUpdater().set(this, null);
    }

    /// 获取最近的未被移除的前节点，没有则返回 null。
    public final LockFreeNode prevAlive() {
        LockFreeNode node;
        node = getPrev();
        // Steps backwards over removed nodes and yields null once the chain runs out.
        while (node != null && node.isRemoved()) {
            node = (LockFreeNode) prevUpdater().get(node);
        }
        return node;
    }

    public final LockFreeNode nextAlive() {
        LockFreeNode node = getNextOrNull();
        // Steps forward over removed nodes but stops at the last reachable node even if it is
        // removed.
        while (node.isRemoved()) {
            LockFreeNode next = node.getNextOrNull();
            if (next == null) break;
            node = next;
        }
        return node;
    }

    public final LockFreeNode getPrev() {
        return (LockFreeNode) prevUpdater().get(this);
    }
}
