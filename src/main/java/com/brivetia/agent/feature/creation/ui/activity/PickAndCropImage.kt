/*
 * Loads a picked image URI, checks its dimensions, and asks Coil for a copy that fits within 1080
 * by 1080. It saves that copy on the IO dispatcher and hands the file to the adapter's selected
 * item on the main dispatcher. pickAndCropImage logs any exception and shows a toast. It always
 * dismisses the loading dialog and then passes on the size warning, which only checkImageSize
 * produces.
 */
package com.brivetia.agent.feature.creation.ui.activity

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.size.Scale
import coil3.toBitmap
import com.brivetia.agent.feature.common.dialog.LoadingUtils
import com.brivetia.agent.feature.creation.ui.imgcrop.PickImageBean
import com.brivetia.base.core.toast.ToastHelper
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppLogger
import unnamed.DispatcherHolder
import unnamed.StringResIds
import unnamed.ImageUtils2.checkImageSize
import unnamed.ImageUtils2.getImageSize
import unnamed.ImageUtils2.showSizeWarning
import unnamed.fileNameOf as toFileName

suspend fun RefCropActivity.pickAndCropImage(uri: Uri) {
    // Stays null when loading throws, so the finally block then gets null.
    var sizeWarning: Pair<Int, Int>? = null
    try {
        sizeWarning = loadAndCropImage(uri)
    } catch (e: Exception) {
        AppLogger.e(
            TAG,
            "Failed to load image from uri: $uri, error: ${e.message}",
            e,
        )
        runOnUiThread { showPickMediaError() }
    } finally {
        LoadingUtils.dismissWhenReady()
        showSizeWarning(sizeWarning)
    }
}

// private functions ------------------------------------------------------

private suspend fun RefCropActivity.loadAndCropImage(uri: Uri): Pair<Int, Int>? {
    // The bounds are read before any decode. Null bounds end the attempt with an error toast and
    // no warning.
    val bounds = getImageSize(this, uri)
    if (bounds == null) {
        AppLogger.w(TAG, "Failed to read image bounds for uri: $uri")
        runOnUiThread { showPickMediaErrorFallback() }
        return null
    }

    val sizeWarning = checkImageSize(bounds.first, bounds.second)
    // A non-null warning skips decoding, and the finally block shows it.
    if (sizeWarning != null) return sizeWarning

    val imageLoader = SingletonImageLoader.get(this@loadAndCropImage)
    // With Scale.FIT, the image is scaled so that both sides fit within the 1080 by 1080 box.
    val request = ImageRequest.Builder(this@loadAndCropImage)
        .data(uri)
        .size(1080, 1080)
        .scale(Scale.FIT)
        .build()
    val imageResult = imageLoader.execute(request)
    // A request that is not a SuccessResult gives null through the safe cast.
    val bitmap = (imageResult as? SuccessResult)?.image?.toBitmap()
    if (bitmap == null) {
        AppLogger.w(TAG, "Coil returned null bitmap for uri: $uri")
        return null
    }
    AppLogger.d(TAG, "crop bitmap: ${bitmap.width}x${bitmap.height}, uri: $bitmap")
    val destFileName = bitmap.toString().toFileName()
    // The save runs off the main thread. A null file reaches the warning log at the end.
    val destFile = withContext(DispatcherHolder.io()) {
        saveCroppedBitmap(destFileName, bitmap, this@loadAndCropImage)
    }
    if (destFile != null) {
        // The position is read after the save, so the file goes to whichever item is selected at
        // that moment.
        val selectedPosition = adapter.selectedPosition
        val item = adapter.getItem(selectedPosition)
        if (item is PickImageBean) {
            // This is launched, not awaited, so the function returns before the item is updated.
            lifecycleScope.launch(DispatcherHolder.main()) {
                applyCroppedFile(selectedPosition, destFile, item)
            }
        }
        return null
    }

    AppLogger.w(
        TAG,
        "Coil returned null bitmap for uri: $uri"
    )
    return null
}

/**
 * Both error helpers show the same message.
 */
private fun showPickMediaError() {
    ToastHelper.show(StringResIds.c_pick_media_err)
}

private fun showPickMediaErrorFallback() {
    ToastHelper.show(StringResIds.c_pick_media_err)
}
