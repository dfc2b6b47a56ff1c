/*
 * Gives a lazy list a value per index by applying transform to the item at that index.
 */
package com.brivetia.agent.feature.creation.ui

class IndexedItemMapper(
    private val transform: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = transform(items[index])
}
