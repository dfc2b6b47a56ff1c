package com.brivetia.agent.feature.creation.ui.imgcrop

import android.widget.ImageView

/** What ImageViews.load reads to build one image request; each default leaves the request as coil makes it. */
class ImageOptions {
    var data: Any? = null
    var imageView: ImageView? = null
    /** Resource ids shown while loading, on error and for null data; 0 means none. */
    var sizes = Sizes()
    /** The decode size; null keeps the view's size. */
    var dimensions: Dimensions? = null
    var isCacheSkipped = false
    var diskCache = DiskCache.ALL
    var isCrossfade = false
    var isTransformed = false
    var isRoundCorners = false
    var cornerRadius = 0f
    var isScaleFill = false
    var isScaleFit = false
    var isCircleCrop = false
    /** Whether the picked-image row shows its delete badge; no loader reads it. */
    var isShowDelete = false

    class Sizes(var placeholderResId: Int = 0, var errorResId: Int = 0, var fallbackResId: Int = 0)

    class Dimensions(val width: Int, val height: Int)

    enum class DiskCache { ALL, NONE }
}
