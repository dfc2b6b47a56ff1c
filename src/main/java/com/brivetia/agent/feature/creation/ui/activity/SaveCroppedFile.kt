/*
 * Saves a cropped bitmap as WebP under the activity's model reference directory, using "ref" when
 * no model version is set.
 */
package com.brivetia.agent.feature.creation.ui.activity

import android.graphics.Bitmap
import java.io.File
import unnamed.ImageUtils2

internal fun saveCroppedFile(
  path: String,
  bitmap: Bitmap,
  activity: RefCropActivity,
): File? {
  var modelName = activity.modelVersion
  if (null == modelName) {
    modelName = "ref"
  }
  return ImageUtils2.saveBitmapAsWebp(
    path,
    bitmap,
    ImageUtils2.getModelRefDir(activity, modelName),
  )
}
