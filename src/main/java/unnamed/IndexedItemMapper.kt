/*
 * Maps a numeric index to transform(items[index]); fractional numbers are truncated, so 2.7 picks
 * items[2].
 */
package unnamed

import kotlin.jvm.functions.Function1

class IndexedItemMapper(private val transform: Function1<Any?, Any?>, private val items: List<Any?>) :
    Function1<Any?, Any?> {
    fun mapItem(it: Int): Any? {
        return transform(this.items[it])
    }

    override fun invoke(p1: Any?): Any? {
        return mapItem((p1 as Number).toInt())
    }
}
