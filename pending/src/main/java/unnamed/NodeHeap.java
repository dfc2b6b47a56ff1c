/*
 * Keeps nodes in an array-backed binary min-heap ordered by each node's compareTo, so the smallest
 * node sits at index 0. Every change runs while holding this object's monitor. The size lives in a
 * volatile field reached through an atomic updater, so isEmpty and getSize can read it without the
 * lock. Each node records the heap it belongs to and its array index, and swap keeps that index in
 * step with the array, which lets remove find a node directly and hand it to removeAt. push
 * appends a node and sifts it up, while removeAt moves the last node into the gap and sifts it up
 * or down.
 */
package unnamed;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlinx.coroutines.internal.ThreadSafeHeapNode;

/**
 * Thread-safe binary heap.
 */
public class NodeHeap {

    /**
     * Count of live nodes; every slot at this index and beyond is null.
     */
    private volatile int _size$volatile;

    public static final AtomicIntegerFieldUpdater sizeUpdater =
            AtomicIntegerFieldUpdater.newUpdater(
                    NodeHeap.class, "_size$volatile"
            );

    /**
     * Created with four slots by ensureCapacity and stays null until the first push.
     */
    public ThreadSafeHeapNode[] nodes;

    public static final AtomicIntegerFieldUpdater getSizeUpdater() {
        return sizeUpdater;
    }

    public final int getSize() {
        return getSizeUpdater().get(this);
    }

    public final void setSize(int i) {
        getSizeUpdater().set(this, i);
    }

    /**
     * Returns `true` if heap is empty.
     */
    public final boolean isEmpty() {
        return getSize() == 0;
    }

    /**
     * Peeks at first element in the heap without removal.
     */
    public final ThreadSafeHeapNode peek() {
        synchronized (this) {
            return this.peekFirst();
        }
    }

    /**
     * Adds new node to the heap.
     */
    public final synchronized void push(ThreadSafeHeapNode node) {
        node.setHeap(this);
        // Called before the size grows, because it enlarges the array only when the current size
        // already fills it.
        ThreadSafeHeapNode[] staticHeap = this.ensureCapacity();
        // The old size is the first free slot, e.g. with three nodes the new one lands at index 3
        // before sifting up.
        int index = this.getSize();
        this.setSize(index + 1);
        staticHeap[index] = node;
        node.setIndex(index);
        this.siftUp(index);
    }

    /**
     * Removes first node from the heap.
     */
    public final ThreadSafeHeapNode poll() {
        synchronized (this) {
            // An empty heap yields null instead of calling removeAt, which expects a valid index.
            return this.getSize() > 0 ? this.removeAt(0) : null;
        }
    }

    /**
     * Removes specific node from the heap. Returns `true` if the node was
     * removed or `false` if it is not attached to any heap.
     */
    public final boolean remove(ThreadSafeHeapNode node) {
        boolean removed;
        synchronized (this) {
            // A detached node has a null heap and index -1 after removeAt, so only attached nodes
            // reach removeAt with their stored index.
            if (node.getHeap() != null) {
                this.removeAt(node.getIndex());
                removed = true;
            } else {
                removed = false;
            }
        }

        return removed;
    }

    public final void swap(int i, int j) {
        ThreadSafeHeapNode[] staticHeap = this.nodes;

        ThreadSafeHeapNode tmp1 = staticHeap[j];
        ThreadSafeHeapNode tmp2 = staticHeap[i];

        staticHeap[i] = tmp1;
        staticHeap[j] = tmp2;
        // Both stored indexes are updated so each node's index keeps matching its slot, which
        // remove relies on.
        tmp1.setIndex(i);
        tmp2.setIndex(j);
    }

    public final void siftUp(int j) {
        int index = j;

        while (true) {
            int parent;
            parentLarger:
            {
                if (index > 0) {
                    ThreadSafeHeapNode[] heap = this.nodes;

                    // The parent of slot i is (i - 1) / 2, e.g. slot 5 has parent 2.
                    ThreadSafeHeapNode parentNode = heap[parent = (index - 1) / 2];
                    Comparable parentValue = (Comparable) parentNode;
                    ThreadSafeHeapNode childNode = heap[index];

                    // Swapping continues only while the parent is strictly greater, so equal keys
                    // stay in place; reaching index 0 or a smaller-or-equal parent returns.
                    if (parentValue.compareTo(childNode) > 0) {
                        break parentLarger;
                    }
                }

                return;
            }

            this.swap(index, parent);
            index = parent;
        }
    }

    /**
     * Recovers heap invariant from specified index.
     */
    public final void siftDown(int j) {
        int index = j;

        while (true) {
            // The children of slot i are 2i+1 and 2i+2, e.g. slot 1 has children 3 and 4; with no
            // left child the node is a leaf and the loop ends.
            int left = index * 2 + 1;
            if (left >= this.getSize()) {
                break;
            }

            ThreadSafeHeapNode[] heap = this.nodes;

            int child;
            pickChild:
            {
                // the right child is taken only when it is smaller than the left one
                child = index * 2 + 1 + 1;
                if (child < this.getSize()) {
                    ThreadSafeHeapNode rightNode = heap[child];
                    Comparable rightValue = (Comparable) rightNode;
                    ThreadSafeHeapNode leftNode = heap[left];

                    if (rightValue.compareTo(leftNode) < 0) {
                        break pickChild;
                    }
                }

                // On a tie, or with no right child, the left child is used.
                child = left;
            }

            ThreadSafeHeapNode current = heap[index];
            Comparable currentValue = (Comparable) current;
            ThreadSafeHeapNode childNode = heap[child];

            // stop once the node is not larger than its smaller child
            if (currentValue.compareTo(childNode) <= 0) {
                break;
            }

            this.swap(index, child);
            index = child;
        }
    }

    public final ThreadSafeHeapNode peekFirst() {
        ThreadSafeHeapNode[] heap = this.nodes;
        if (heap == null) {
            return null;
        }

        return heap[0];
    }

    public final ThreadSafeHeapNode removeAt(int j) {
        ThreadSafeHeapNode[] heap = this.nodes;

        // Decrementing first makes getSize() the index of the last node, e.g. removing from five
        // nodes leaves size 4 with the last node at index 4.
        this.setSize(this.getSize() - 1);
        if (j < this.getSize()) {
            // Moves the last node into the gap so the target ends up in the last slot.
            this.swap(j, this.getSize());
            int parent = (j - 1) / 2;
            if (j > 0) {
                ThreadSafeHeapNode node = heap[j];
                Comparable value = (Comparable) node;
                ThreadSafeHeapNode parentNode = heap[parent];

                // The moved node came from elsewhere in the tree, so it may be smaller than its
                // new parent and need to rise, or larger than its children and need to sink; only
                // one of these can apply.
                if (value.compareTo(parentNode) < 0) {
                    this.swap(j, parent);
                    this.siftUp(parent);
                } else {
                    this.siftDown(j);
                }
            } else {
                // At the root there is no parent, so the node can only sink.
                this.siftDown(j);
            }
        }

        // The target now sits just past the live range, and when j was already the last index no
        // swap was needed to put it there.
        ThreadSafeHeapNode removed = heap[this.getSize()];

        // Detaching clears the heap link and sets the index to -1, which remove treats as not
        // attached.
        removed.setHeap(null);
        removed.setIndex(-1);
        heap[this.getSize()] = null;
        return removed;
    }

    public final ThreadSafeHeapNode[] ensureCapacity() {
        ThreadSafeHeapNode[] heap = this.nodes;
        if (this.nodes == null) {
            heap = new ThreadSafeHeapNode[4];
            this.nodes = heap;
        } else if (this.getSize() >= heap.length) {
            // A full array doubles, e.g. four nodes in a length-4 array grow it to eight, and
            // copyOf pads the new slots with nulls.
            heap = Arrays.copyOf(heap, this.getSize() * 2);
            this.nodes = heap;
        }

        return heap;
    }
}
