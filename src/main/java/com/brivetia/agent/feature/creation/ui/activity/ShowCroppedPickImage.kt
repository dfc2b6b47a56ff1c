/*
 * Replaces the adapter item at index with a picked image from the cropped file, keeping its name
 * and ratio, then shows that file in the crop view.
 */
package com.brivetia.agent.feature.creation.ui.activity

import android.net.Uri
import com.brivetia.agent.feature.creation.ui.imgcrop.PickBean
import com.brivetia.agent.feature.creation.ui.imgcrop.PickImage
import com.brivetia.agent.feature.creation.ui.imgcrop.PickImageBean
import java.io.File
import unnamed.AppLogger

internal fun showCroppedPickImage(
  activity: RefCropActivity,
  index: Int,
  file: File,
  bean: PickBean,
) {
  // The cast throws if bean is not a PickImageBean.
  val croped = PickImage(
    Uri.fromFile(file),
    imageName = (bean as PickImageBean).image.imageName,
    cropRatio = bean.image.cropRatio,
  )
  activity.adapter.set(index, PickImageBean(croped))
  try {
    activity.mBinding.cropImageView.setImageUriAsync(Uri.fromFile(file))
  } catch (e: Exception) {
    e.printStackTrace()
    AppLogger.error(activity.TAG, "setImageUriAsync e: $e}")
  }
}
