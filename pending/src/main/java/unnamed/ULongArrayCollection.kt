/*
 * Presents a LongArray as a Collection<ULong>, converting between Long and ULong on every read and
 * write so the array keeps the raw 64 bits. Lookups search the backing array directly, and
 * iteration uses a separate index-based iterator over the same array.
 */
package unnamed

/**
 * Read-only collection of unsigned longs backed by a [LongArray].
 */
inline class ULongArrayCollection(private val storage: LongArray) : Collection<ULong> {
    constructor(size: Int) : this(LongArray(size))

    override final val size: Int get() = storage.size

    /**
     * The stored Long is reinterpreted bit for bit, so a stored -1 reads back as
     * 18446744073709551615.
     */
    fun getElement(index: Int): ULong {
        return storage.get(index).toULong()
    }

    fun setElement(index: Int, value: ULong) {
        storage.set(index, value.toLong())
    }

    override final fun contains(element: ULong): Boolean {
        return storage.contains(element.toLong())
    }

    /**
     * Returns true for an empty argument. Otherwise every element must be a ULong present in
     * storage, and the first miss returns false.
     */
    override final fun containsAll(elements: Collection<ULong>): Boolean {
        if (elements.isEmpty()) {
            return true
        }
        val elementIterator: Iterator<*> = elements.iterator()

        while (elementIterator.hasNext()) {
            val element: Any? = elementIterator.next()
            if (element !is ULong) {
                return false
            }
            if (!storage.contains(element.toLong())) {
                return false
            }
        }
        return true
    }

    override final fun isEmpty(): Boolean {
        return storage.size == 0
    }

    override final fun iterator(): Iterator<ULong> {
        return ULongArrayIterator(storage)
    }

    override final fun toString(): String {
        return "ULongArray(storage=" + storage.contentToString() + ")"
    }

    class ULongArrayIterator(private val storage: LongArray) : Iterator<ULong> {
        override final fun hasNext(): Boolean {
            return index < storage.size
        }

        /**
         * Reads the current slot and advances index only while it is in range. Past the end it
         * passes the index to IndexOutOfBoundsHelper.throwIndex instead.
         */
        override final fun next(): ULong {
            val i: Int = index
            val array: LongArray = storage
            if (i < array.size) {
                index = i + 1
                return array.get(i).toULong()
            }
            IndexOutOfBoundsHelper.throwIndex(i.toString())
            return 0UL
        }

        @PublishedApi()
        internal final var index: Int = 0
    }
}
