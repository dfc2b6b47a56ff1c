/*
 * Wraps a fresh iterator from source on each iterator() call.
 */
package unnamed

internal class LazyIterable<T>(@JvmField val source: () -> Iterator<T>) : Iterable<T> {
    override fun iterator(): Iterator<T> = IteratorWrapper(source())
}
