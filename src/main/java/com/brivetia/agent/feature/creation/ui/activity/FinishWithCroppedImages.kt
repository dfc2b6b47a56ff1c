/*
 * Finishes cropping: crops the selected item, rebuilds each picked image that has a crop file from
 * that file's URI with the same name and ratio, dismisses the loader and returns the list as the
 * result.
 */
package com.brivetia.agent.feature.creation.ui.activity

import android.net.Uri
import com.brivetia.agent.feature.common.dialog.LoadingUtils
import com.brivetia.agent.feature.creation.ui.imgcrop.PickImage
import com.brivetia.agent.feature.creation.ui.imgcrop.PickImageBean
import java.io.File

suspend fun RefCropActivity.finishWithCroppedImages() {
  val currentIndex = adapter.selectedPosition
  cropCurrent(currentIndex)

  val results = adapter.items.map {
    if (it is PickImageBean) {
      val cropFilePath = it.image.cropFilePath
      if (cropFilePath != null) {
        val croped = PickImage(
          Uri.fromFile(File(cropFilePath)),
          imageName = it.image.imageName,
          cropRatio = it.image.cropRatio,
        )
        return@map PickImageBean(croped)
      }
    }
    // Non-image items, and images without a crop file, pass through unchanged.
    return@map it
  }
  LoadingUtils.dismissWhenReady()

  this.finishWithPickImageResult(
    "CropArgs_ref_result_uris",
    results,
    "croped"
  )
}
