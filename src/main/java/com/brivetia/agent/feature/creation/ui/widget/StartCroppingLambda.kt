/*
 * Adds newly picked local images to the uploaded list, then checks whether the first two images
 * need cropping before the list is saved. startCroppingBody builds the merged list and compares
 * the aspect ratios of its first two slots. If they match closely enough, it dispatches the list
 * at once. Otherwise it opens ImgCropActivity with those two slots, and the activity's callback
 * goes through startCropping. That launches croppedItemsLambda in the given scope, which
 * dispatches the cropped list in place of the merged one.
 */
package com.brivetia.agent.feature.creation.ui.widget

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.State
import com.brivetia.agent.feature.creation.ui.activity.ImgCropActivity
import com.brivetia.agent.feature.creation.ui.imgcrop.PickImage
import com.brivetia.agent.feature.creation.viewmodel.CreationIntent
import com.brivetia.agent.feature.creation.viewmodel.CreationViewModel
import com.brivetia.agent.feature.model.UploadedItem
import com.brivetia.agent.feature.model.VideoGenerationModel
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.CropResult.LocalImageInfo

internal fun startCropping(
    scope: CoroutineScope,
    viewModel: CreationViewModel,
    currentItems: List<UploadedItem>,
    context: Context,
    result: ArrayList<PickImage?>?,
) {
    // A null crop result dispatches nothing, so the uploaded items stay as they were before
    // picking.
    if (result == null) return
    scope.launch {
        croppedItemsLambda(result, currentItems, context, viewModel)
    }
}

internal fun startCroppingBody(
    videoModel: VideoGenerationModel?,
    localImageInfos: List<LocalImageInfo>,
    uploadedItemsState: State<List<UploadedItem>>,
    viewModel: CreationViewModel,
    context: Context,
    scope: CoroutineScope,
) {
    val modelId = videoModel?.modelId?.toString()
    // Each new image takes its name from this list by position, so it needs at least
    // localImageInfos.size entries.
    val availableNumbers = uploadedItemsState.value.allocateAvailableNumbers(localImageInfos.size)
    val newImageItems = localImageInfos.mapIndexed { index, info ->
        UploadedItem.Image(
            originalUrl = info.uri.toString(),
            name = availableNumbers[index],
            url = info.uri.toString(),
            originalWidth = info.width,
            originalHeight = info.height,
        )
    }
    // This merged list is dispatched directly, or passed to the crop callback so crop results pair
    // with its slots by position.
    val nextUploadedItems = uploadedItemsState.value + newImageItems

    // 判断是否需要打开剪裁页：取第1张/第2张图片的长宽比，若相差大于约 20%，则需要剪裁
    val firstImageInfo = uploadedItemsState.value.firstOrNull() as? UploadedItem.Image
    // Prefers the existing item's width, then its original width, skipping zeros, then falls back
    // to the first new image.
    val firstW = firstImageInfo?.width?.takeIf { w -> w > 0 } ?: firstImageInfo?.originalWidth?.takeIf { w ->
        w > 0
    } ?: localImageInfos.firstOrNull()?.width
    val firstH = firstImageInfo?.height?.takeIf { h -> h > 0 } ?: firstImageInfo?.originalHeight?.takeIf { h ->
        h > 0
    } ?: localImageInfos.firstOrNull()?.height
    val secondImageInfo = uploadedItemsState.value.getOrNull(1) as? UploadedItem.Image
    // With fewer than two existing images, falls back to the new image that takes the merged list's
    // second slot, then the first new image, so a single image compares with itself and gives ratio 1.
    val secondNewIndex = if (uploadedItemsState.value.size == 1) 0 else 1
    val secondW = secondImageInfo?.width?.takeIf { w -> w > 0 } ?: secondImageInfo?.originalWidth?.takeIf { w ->
        w > 0
    } ?: localImageInfos.getOrNull(secondNewIndex)?.width ?: localImageInfos.firstOrNull()?.width
    val secondH = secondImageInfo?.height?.takeIf { h -> h > 0 } ?: secondImageInfo?.originalHeight?.takeIf { h ->
        h > 0
    } ?: localImageInfos.getOrNull(secondNewIndex)?.height ?: localImageInfos.firstOrNull()?.height

    // A missing or zero height gives a null ratio, and a null ratio turns cropping off.
    val firstRatio = (firstW to firstH).let { (w, h) -> if ((h ?: 0) > 0 && w != null) w.toFloat() / h!! else null }
    val secondRatio = (secondW to secondH).let { (w, h) -> if ((h ?: 0) > 0 && w != null) w.toFloat() / h!! else null }
    val shouldCrop = if (firstRatio == null || secondRatio == null) {
        false
    } else {
        // Dividing the larger ratio by the smaller makes the test symmetric. For example, 4:3
        // (1.333) against 1:1 gives 1.333, which is over 1.2, so the crop page opens; 1.15 against
        // 1.0 gives 1.15, which does not.
        val a = max(firstRatio, secondRatio)
        val b = min(firstRatio, secondRatio)
        (a / b) > 1.2f
    }
    if (shouldCrop) {
        // Only the first two merged slots go to the crop page, named "0" and "1" after their
        // positions.
        val image1 = nextUploadedItems.getOrNull(0)?.let { item ->
            PickImage(
                originUri = Uri.parse(item.url),
                imageName = "0",
            )
        }
        val image2 = nextUploadedItems.getOrNull(1)?.let { item ->
            PickImage(
                originUri = Uri.parse(item.url),
                imageName = "1",
            )
        }
        ImgCropActivity.launch(
            context = context,
            img1 = image1,
            img2 = image2,
            position = 0,
            modelVersion = modelId,
        ) {
            // The crop result list lines up with nextUploadedItems by index, which is why the
            // merged list is passed here.
            startCropping(scope, viewModel, nextUploadedItems, context, it)
        }
    } else {
        viewModel.dispatch(CreationIntent.UpdateUploadedItems(nextUploadedItems))
    }
}
