package com.brivetia.agent.feature.creation.ui

// Maps every list item to a null content type.
object NullItemMapper : (Any?) -> Any? {
    /**
     * A constant null puts every item under one content type.
     */
    override fun invoke(item: Any?): Any? = null
}
