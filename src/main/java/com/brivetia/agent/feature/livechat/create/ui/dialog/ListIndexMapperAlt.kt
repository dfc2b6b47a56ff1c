/*
 * Does the same index mapping as ListIndexMapper, but the function's result may be null.
 */
package com.brivetia.agent.feature.livechat.create.ui.dialog

internal class ListIndexMapperAlt(
    private val function: (Any?) -> Any?,
    private val list: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? = function(list[p1])
}
