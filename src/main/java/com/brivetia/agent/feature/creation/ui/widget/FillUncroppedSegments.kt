/*
 * Assigns uncropped results, in order, to segments that still have no image, then sends the
 * updated copy of the segment list to the view model. A single counter walks the results and moves
 * on once for each empty segment, whether or not a result exists there or its local path resolves.
 * Segments that already hold an image never use up a result.
 */
package com.brivetia.agent.feature.creation.ui.widget

import android.content.Context
import androidx.compose.runtime.State
import com.brivetia.agent.feature.creation.ui.imgcrop.PickImage
import com.brivetia.agent.feature.creation.viewmodel.CreationIntent
import com.brivetia.agent.feature.creation.viewmodel.CreationViewModel
import com.brivetia.agent.feature.model.MultiFrameSegment
import com.brivetia.agent.feature.model.UploadedItem
import unnamed.AppLogger
import unnamed.CropResult

/** 将不需要裁剪的图片结果映射到 segment 未填充的位置 */
suspend fun createFillUncroppedSegments(
    model: CreationViewModel,
    segments: State<List<MultiFrameSegment>>,
    uris: MutableList<CropResult.LocalImageInfo>,
    context: Context
) {
    val currentSegments = segments.value.toMutableList()
    // 不裁剪结果从第 0 个开始被消费
    var unCropResultIndex = 0

    currentSegments.forEachIndexed { segIndex, segment ->
        // 已经有图的 segment 跳过
        if (segment.image != null) {
            AppLogger.e("MultiFrameCrop", "[NoCrop] segIndex=$segIndex already has image, keep")
        } else {
            // 当前 segment 还没有分配图片，从不裁剪结果列表取下一个
            val currentUriInfo = uris.getOrNull(unCropResultIndex++)
            currentUriInfo?.let {
                // 尝试获取本地路径
                val tmpImg = PickImage(originUri = it.uri, imageName = (segIndex + 1).toString())
                val localPath = context.resolveLocalImagePath(tmpImg, (segIndex + 1).toString())
                if (localPath == null) {
                    AppLogger.e("MultiFrameCrop", "[NoCrop] segIndex=$segIndex resolveLocalImagePath null uri=${it.uri}")
                    return@let
                }

                AppLogger.e("MultiFrameCrop", "[NoCrop] fill segIndex=$segIndex localPath=$localPath uri=${it.uri} w=${it.width} h=${it.height}")
                // Only width and height come from the result; the original-size fields are not set
                // here.
                currentSegments[segIndex] = segment.copy(
                    image = UploadedItem.Image(
                        url = localPath,
                        name = (segIndex + 1).toString(),
                        originalUrl = it.uri.toString(),
                        width = it.width,
                        height = it.height
                    )
                )
            } ?: run {
                // unCropResultIndex has already moved on, so subtracting one logs the index that
                // was just tried.
                AppLogger.e("MultiFrameCrop", "[NoCrop] segIndex=$segIndex no more result, newIndex=${unCropResultIndex - 1}")
            }
        }
    }

    AppLogger.e("MultiFrameCrop", "[NoCrop] dispatch UpdateMultiFrameSegments size=${currentSegments.size}")
    model.dispatch(CreationIntent.UpdateMultiFrameSegments(currentSegments))
}
