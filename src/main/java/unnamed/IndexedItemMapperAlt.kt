/*
 * Maps an index to transform applied to items at that index.
 */
package unnamed

class IndexedItemMapperAlt<T>(
    private val transform: (T) -> Any?,
    private val items: List<T>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return transform(items[index])
    }
}
