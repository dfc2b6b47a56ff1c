/*
 * Does the same WebP save as saveCroppedFile, but any exception is printed, logged with the bitmap
 * size and turned into a null return instead of being thrown.
 */
package com.brivetia.agent.feature.creation.ui.activity

import android.graphics.Bitmap
import java.io.File
import unnamed.AppLogger
import unnamed.ImageUtils2

internal fun saveCroppedFileOrNull(
  path: String,
  bitmap: Bitmap,
  activity: RefCropActivity,
): File? {
  try {
    var modelName = activity.modelVersion
    if (null == modelName) {
      modelName = "ref"
    }
    return ImageUtils2.saveBitmapAsWebp(
      path,
      bitmap,
      ImageUtils2.getModelRefDir(activity, modelName),
    )
  } catch (e: Exception) {
    e.printStackTrace()
    // The size is logged as width x height, for example 1024x768.
    AppLogger.error(
      activity.TAG,
      "crop error, bitmap: ${bitmap.width}x${bitmap.height}, uri: $bitmap, error: $e",
    )
    return null
  }
}
