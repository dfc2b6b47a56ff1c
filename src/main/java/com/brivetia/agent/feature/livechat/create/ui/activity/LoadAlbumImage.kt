/*
 * Copies an album image picked by URI into a temporary file through a helper and stores the
 * resulting path in Compose state; on failure it shows an error toast and logs the URI.
 */
package com.brivetia.agent.feature.livechat.create.ui.activity

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.brivetia.agent.feature.common.ui.component.ToastType
import com.brivetia.agent.feature.common.ui.component.showToast
import com.brivetia.agent.feature.common.util.saveImageCreationUriAsNineSixteenTempFile
import unnamed.AppLogger

internal suspend fun loadAlbumImage(
    context: Context,
    uri: Uri,
    loadImageFailed: String,
    imagePath: MutableState<String>
) {
    val saved = saveImageCreationUriAsNineSixteenTempFile(context = context, uri = uri)
    // Null or empty means the helper could not save, and imagePath keeps its previous value.
    if (!saved.isNullOrEmpty()) {
        setImagePath(imagePath, saved)
    } else {
        showToast(loadImageFailed, ToastType.ERROR)
        AppLogger.error("ImageCreationActivity", "saveImageCreationUriAsNineSixteenTempFile returned null for $uri")
    }
}
