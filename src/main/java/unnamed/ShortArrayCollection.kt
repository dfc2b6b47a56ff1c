/*
 * Presents a ShortArray as a collection of UShort. Each read and write reinterprets the same 16
 * bits, so storage holds the signed form; for example, 65535u is kept as -1.
 */
package unnamed

public inline class ShortArrayCollection(@PublishedApi internal val storage: ShortArray) : Collection<UShort> {
    public constructor(size: Int) : this(ShortArray(size))

    public override val size: Int get() = storage.size

    override fun isEmpty(): Boolean = storage.isEmpty()

    override fun contains(element: UShort): Boolean {
        return storage.contains(element.toShort())
    }

    override fun containsAll(elements: Collection<UShort>): Boolean {
        // The cast to Collection<*> lets a non-UShort element, which can reach here through
        // unchecked generics, yield false instead of failing a cast.
        return (elements as Collection<*>).all { it is UShort && storage.contains(it.toShort()) }
    }

    public override fun iterator(): Iterator<UShort> {
        return ShortArrayIterator(storage)
    }

    public operator fun get(index: Int): UShort = storage[index].toUShort()

    public operator fun set(index: Int, value: UShort) {
        storage[index] = value.toShort()
    }

    // Keeps the unsigned-array text form
    override fun toString(): String = "UShortArray(storage=${storage.contentToString()})"

    private class ShortArrayIterator(private val array: ShortArray): Iterator<UShort> {
        private var index = 0
        override fun hasNext(): Boolean = index < array.size
        /**
         * Past the end, it throws with the current index as the message.
         */
        override fun next(): UShort = if (index < array.size) array[index++].toUShort() else throw NoSuchElementException(index.toString())
    }
}
