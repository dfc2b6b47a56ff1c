/*
 * Moves the crop screen from one adapter item to another. It first crops the item being left
 * through cropCurrent, then looks up the new item and posts its state to the view model's
 * LiveData. A PickImageBean enables actions, clears the subject, restores its crop ratio and loads
 * an image into the crop view. A SubjectImageBean disables actions and publishes its element. The
 * loading dialog is dismissed both when the position has no item and after the item is handled.
 */
package com.brivetia.agent.feature.creation.ui.activity

import android.graphics.BitmapFactory
import com.brivetia.agent.feature.common.dialog.LoadingUtils
import com.brivetia.agent.feature.creation.ui.imgcrop.PickImageBean
import com.brivetia.agent.feature.creation.ui.imgcrop.SubjectImageBean
import com.brivetia.agent.feature.creation.ui.imgcrop.constants.CropRatio
import kotlin.time.TimeSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AppLogger

/**
 * A null last skips the crop step. position is read with getOrNull, so an out-of-range index ends
 * in the early return below.
 */
internal suspend fun RefCropActivity.setSelectedImage(last: Int?, position: Int) {
    if (last != null) {
        val start = TimeSource.Monotonic.markNow()
        val isCropped = cropCurrent(last)
        // cropCurrent returns a nullable Boolean, and only true refreshes the old row, so null and
        // false leave it as drawn.
        if (isCropped == true) {
            adapter.notifyItemChanged(last)
        }
        val end = start.elapsedNow()
        AppLogger.d(TAG, "cropped use: $end")
    }
    val pickBean = adapter.items.getOrNull(position)
    if (pickBean == null) {
        LoadingUtils.dismissWhenReady()
        return
    }
    when (pickBean) {
        is PickImageBean -> {
            vm.actionEnableLiveData.postValue(true)
            vm.subjectLiveData.postValue(null)
            // valueOf throws IllegalArgumentException for a name that matches no CropRatio
            // constant, so an unknown stored ratio falls back to FREE instead of failing the
            // selection.
            val ratio = try {
                CropRatio.valueOf(pickBean.image.cropRatio)
            } catch (e: IllegalArgumentException) {
                AppLogger.w(TAG, "Invalid crop ratio: ${pickBean.image.cropRatio}, using FREE")
                CropRatio.FREE
            }
            vm.cropRatioLiveData.postValue(ratio)
            AppLogger.d(
                TAG,
                "Updated crop ratio to ${ratio.name} for image ${pickBean.image.imageName}"
            )

            // Make the selected ratio button visible
            scrollToRatioButton(ratio)

            // 计时，用以估算加载速度
            val start = TimeSource.Monotonic.markNow()

            // With no cropFilePath the original URI is loaded; otherwise the file at cropFilePath
            // is decoded on the IO dispatcher and set on the calling context.
            if (pickBean.image.cropFilePath == null) {
                try {
                    mBinding.cropImageView.setImageUriAsync(pickBean.image.originUri)
                } catch (e: Exception) {
                    AppLogger.e(
                        TAG,
                        "setSelectedImage originUri: ${pickBean.image.originUri}"
                    )
                }
            } else {
                try {
                    val bitmap = withContext(Dispatchers.IO) {
                        BitmapFactory.decodeFile(pickBean.image.cropFilePath)
                    }
                    // decodeFile returns null when the file cannot be decoded, and then the view
                    // keeps whatever image it already shows.
                    if (bitmap != null) {
                        mBinding.cropImageView.setImageBitmap(bitmap)
                    }
                } catch (e: Exception) {
                    AppLogger.e(
                        TAG,
                        "setSelectedImage cropFilePath: ${pickBean.image.cropFilePath}"
                    )
                }
            }
            val end = start.elapsedNow()
            AppLogger.d(TAG, "set new bitmap use: $end")

        }

        is SubjectImageBean -> {
            // Subject items load nothing into the crop view; they only switch actions off and
            // expose their element.
            vm.actionEnableLiveData.postValue(false)
            vm.subjectLiveData.postValue(pickBean.element)
        }
    }
    LoadingUtils.dismissWhenReady()
}
