package unnamed

/**
 * The wrapped array is stored as given. setByteAt writes into that same array, so the caller that
 * supplied it sees the change.
 */
@JvmInline
public value class ByteArrayCollection(
    @PublishedApi
    internal val storage: ByteArray
) : Collection<ByteValue> {
    /**
     * Creates a new array of the specified [size], with zero-initialized elements.
     */
    public constructor(size: Int) : this(ByteArray(size))

    /**
     * Returns the element at the given index.
     */
    public fun getByteAt(i: Int): ByteValue = ByteValue(storage[i])

    /**
     * Sets the element at the given index to [value].
     */
    public fun setByteAt(i: Int, value: ByteValue) {
        storage[i] = value.value
    }

    /**
     * Returns the size of the collection.
     */
    public override val size: Int get() = storage.size

    /**
     * Checks if the specified element is contained in this collection.
     */
    public override operator fun contains(element: ByteValue): Boolean {
        // This is a linear scan, O(size) for each call.
        return storage.contains(element.value)
    }

    /**
     * Returns `true` if the collection contains all elements of the specified collection.
     */
    public override fun containsAll(elements: Collection<ByteValue>): Boolean {
        // The cast and the is-check reject elements that are not ByteValue at runtime, despite the
        // declared type. Each element scans storage, so the cost is size × elements.size.
        return (elements as Collection<*>).all { it is ByteValue && storage.contains(it.value) }
    }

    /**
     * Returns `true` if the collection has no elements.
     */
    public override fun isEmpty(): Boolean {
        return storage.size == 0
    }

    /**
     * Returns an iterator over the elements of the collection.
     */
    public override fun iterator(): Iterator<ByteValue> {
        return ByteIterator(storage)
    }

    /**
     * Returns a string representation of this array's contents.
     */
    override fun toString(): String {
        return "UByteArray(storage=" + storage.contentToString() + ")"
    }

    /**
     * Provides an iterator over the elements of an ByteArray.
     */
    public class ByteIterator(private val storage: ByteArray) : Iterator<ByteValue> {
        /**
         * This is the next position to read, from 0 to storage.size. Writes made to storage during
         * iteration are visible here.
         */
        private var index = 0

        /**
         * Returns the next element in the iteration.
         */
        public fun nextByte(): ByteValue {
            val index = index
            if (index < storage.size) {
                this.index = index + 1
                return ByteValue(storage[index])
            }
            // Past the end, the offending index goes to IndexOutOfBoundsHelper.fail. ByteValue(0)
            // is returned only if that call returns normally.
            IndexOutOfBoundsHelper.fail(index.toString())
            return ByteValue(0)
        }

        /**
         * Returns `true` if the iteration has more elements.
         */
        public override fun hasNext(): Boolean {
            return index < storage.size
        }

        /**
         * Returns the next element in the iteration.
         */
        public override fun next(): ByteValue = nextByte()
    }
}
