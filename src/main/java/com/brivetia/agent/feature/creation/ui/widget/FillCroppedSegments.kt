/*
 * Writes cropped images into the multi-frame segments by position, then sends the result to the
 * view model as one intent. All work happens on a mutable copy of the segment state, so nothing
 * changes until the final dispatch. Picked image i fills segment i, and original dimensions come
 * from the segment's existing image or else from the crop results.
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

/** 将裁剪后的图片按顺序填充到对应的 segment */
suspend fun createFillCroppedSegments(
    model: CreationViewModel,
    segments: State<List<MultiFrameSegment>>,
    existingImages: List<UploadedItem.Image>,
    images: List<PickImage>,
    context: Context,
    uris: List<CropResult.LocalImageInfo>,
) {
    val mutableSegments = segments.value.toMutableList()

    // With no segments nothing is dispatched, so the view model state stays as it was.
    if (mutableSegments.isEmpty()) {
        AppLogger.e("MultiFrameCrop", "[Crop] mutableSegments empty, abort")
        return
    }

    // 已有图片数，用于换算 uris 中的下标
    val bulkCropStartIndex = existingImages.size

    // With three segments and five picked images, indexes 3 and 4 are logged and dropped, and
    // their segments are not touched.
    images.forEachIndexed { cropIndex, localInfo ->
        if (cropIndex > mutableSegments.lastIndex) {
            AppLogger.e("MultiFrameCrop", "[Crop] cropIndex=$cropIndex exceeds lastIndex=${mutableSegments.lastIndex}, skip")
        } else {
            val segIndex = cropIndex
            val localPath = context.resolveLocalImagePath(localInfo, (segIndex + 1).toString())
            if (localPath == null) {
                AppLogger.e("MultiFrameCrop", "[Crop] resolveLocalImagePath null for cropIndex=$cropIndex originUri=${localInfo.originUri}")
            } else {
                val segment = mutableSegments[segIndex]
                // With two existing images, cropIndex 3 reads uris[1], while cropIndex 0 gives -2;
                // getOrNull turns that into null, so the dimensions fall to 0 unless the segment
                // supplies them.
                val uploadedImage = segment.image
                // 按 cropIndex - bulkCropStartIndex 从 uris 中取对应的图片信息
                val currentUriInfo = uris.getOrNull(cropIndex - bulkCropStartIndex)
                // 优先用 uploadedImage 中的原图
                val origW = uploadedImage?.originalWidth?.takeIf { it > 0 }
                    ?: uploadedImage?.width?.takeIf { it > 0 }
                    // 其次用 uris 中的宽高
                    ?: currentUriInfo?.width
                    ?: 0
                val origH = uploadedImage?.originalHeight?.takeIf { it > 0 }
                    ?: uploadedImage?.height?.takeIf { it > 0 }
                    ?: currentUriInfo?.height
                    ?: 0
                AppLogger.e("MultiFrameCrop", "[Crop] fill segIndex=$segIndex localPath=$localPath cropW=${localInfo.cropWidth} cropH=${localInfo.cropHeight} origW=$origW origH=$origH")
                // Width and height take the crop size, the original size is kept apart, and
                // originalUrl falls back to the local path when there is no origin URI.
                mutableSegments[segIndex] = segment.copy(
                    image = UploadedItem.Image(
                        url = localPath,
                        // 索引从 1 开始
                        name = (segIndex + 1).toString(),
                        originalUrl = localInfo.originUri?.toString() ?: localPath,
                        width = localInfo.cropWidth,
                        height = localInfo.cropHeight,
                        originalWidth = origW,
                        originalHeight = origH
                    )
                )
            }
        }
    }
    AppLogger.e("MultiFrameCrop", "[Crop] dispatch UpdateMultiFrameSegments size=${mutableSegments.size}")
    // The whole list is sent, including segments left as they were by skips.
    model.dispatch(CreationIntent.UpdateMultiFrameSegments(mutableSegments))
}
