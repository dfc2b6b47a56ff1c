/*
 * Maps an index to transform(items[index]); T may be nullable, so null elements are passed to
 * transform.
 */
package unnamed

import kotlin.jvm.functions.Function1

class IndexedItemMapperThird<T:Any?>(private val transform: Function1<T, Any?>, private val items: List<T>) :
    Function1<Int, Any?> {
    fun mapItem(it: Int): Any? {
        return transform(this.items[it])
    }

    override fun invoke(p1: Int): Any? {
        return mapItem(p1)
    }
}
