package com.brivetia.agent.feature.creation.ui.imgcrop

/**
 * Item count change observer.
 */
interface ItemCountListener {
    /**
     * Callback method for item count changes.
     *
     * @param count Total item count.
     */
    fun onItemCountChanged(count: Int)
}
