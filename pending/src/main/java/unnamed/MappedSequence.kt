/*
 * Wraps a sequence so each element goes through transform only as it is iterated; flatten hands
 * the original sequence, transform and an iterator function to FilteringMapSequence.
 */
package unnamed

class MappedSequence<T, R>(
        private val sequence: Sequence<T>,
        private val transform: (T) -> R
) : Sequence<R> {
    override fun iterator(): Iterator<R> = object : Iterator<R> {
        val iterator = sequence.iterator()
        override fun next() = transform(iterator.next())
        override fun hasNext() = iterator.hasNext()
    }

    fun <E> flatten(iterator: (R) -> Iterator<E>): Sequence<E> =
            FilteringMapSequence(sequence, transform, iterator)
}
