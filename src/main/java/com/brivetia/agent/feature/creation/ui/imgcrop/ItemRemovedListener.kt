package com.brivetia.agent.feature.creation.ui.imgcrop

/**
 * Item removal observer.
 */
interface ItemRemovedListener {
}
