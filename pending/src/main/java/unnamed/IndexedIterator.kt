package unnamed

/**
 * Returns iterator with index part of returned IndexedValue<T> will start from zero
 * and will increase on every iterator step by one
 */
internal class IndexedIterator<T>(val iterator: Iterator<T>) : Iterator<IndexedValue<T>> {
    var index = 0
    override fun next(): IndexedValue<T>  {
        // Takes the current value, then increments it, so the first element gets index 0.
        val currentIndex = index.also { index = it + 1 }
        // Index wraps negative after Int.MAX_VALUE steps; the check runs before advancing the
        // source.
        if (currentIndex < 0) CollectionUtils.throwIndexOverflow()
        val element = iterator.next()
        return IndexedValue(currentIndex, element)
    }

    override fun hasNext(): Boolean  = iterator.hasNext()
}
