/*
 * A constant's name is what gets stored as an image's cropRatio.
 */
package com.brivetia.agent.feature.creation.ui.imgcrop.constants

/** 裁剪比例：自由，或固定的宽高比（R169 为 16:9，依此类推）。 */
enum class CropRatio {
    FREE,
    R169,
    R916,
    R11,
    R34,
    R43,
}
