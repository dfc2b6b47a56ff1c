package com.brivetia.agent.feature.creation.ui.widget

import android.content.Context
import com.brivetia.agent.feature.creation.ui.imgcrop.PickImage
import com.brivetia.agent.feature.creation.viewmodel.CreationIntent
import com.brivetia.agent.feature.creation.viewmodel.CreationViewModel
import com.brivetia.agent.feature.model.UploadedItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun croppedItemsLambda(
    it: ArrayList<PickImage?>,
    currentItems: List<UploadedItem>,
    context: Context,
    viewModel: CreationViewModel,
) {
    // Crop results pair with currentItems by position; an image's originUri is the cropped file's uri,
    // and empty slots and images without one are dropped, so the dispatched list can be shorter.
    val cropped = it.mapIndexed { index, image ->
        val croppedUri = image?.originUri ?: return@mapIndexed null
        // The picked original's url becomes originalUrl, or the cropped uri when there is none.
        val currentUrl = currentItems.getOrNull(index)?.url ?: croppedUri.toString()
        val current = currentItems.getOrNull(index) as? UploadedItem.Image
        // Size is read off the main thread; a null size gives width and height 0.
        val bounds = withContext(Dispatchers.IO) {
            boundsLambda(context, croppedUri)
        }
        // Prefers a positive earlier originalWidth, then the earlier width, else 0.
        val originalWidth = current?.originalWidth?.takeIf { w -> w > 0 } ?: current?.width ?: 0
        val originalHeight = current?.originalHeight?.takeIf { h -> h > 0 } ?: current?.height ?: 0
        UploadedItem.Image(
            originalUrl = currentUrl,
            name = (index + 1).toString(),
            url = croppedUri.toString(),
            width = bounds?.first ?: 0,
            height = bounds?.second ?: 0,
            originalWidth = originalWidth,
            originalHeight = originalHeight,
        )
    }.filterNotNull()
    viewModel.dispatch(CreationIntent.UpdateUploadedItems(cropped))
}
