/*
 * Contract for a playable video: a unique id plus its URL.
 */
package com.brivetia.base.core.player.model

interface IPlayerVideoItem {
    val videoUniqueId: String
    val videoUrl: String
}
