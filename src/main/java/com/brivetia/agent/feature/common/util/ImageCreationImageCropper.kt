/*
 * Decodes an image from a content Uri with downsampling so neither side exceeds 4096, center-crops
 * it to 9:16, and writes the crop to a JPEG temp file in cacheDir. decodeSampledBitmap produces
 * the bitmap, computeNineSixteenCrop picks the rectangle, and writeTempJpeg saves it. All of this
 * runs on the IO dispatcher. Any exception is logged and yields null.
 */
package com.brivetia.agent.feature.common.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.File
import java.io.FileOutputStream
import unnamed.AppLogger
import unnamed.CropRect
import unnamed.DispatcherHolder
import unnamed.withContextSuspend

/**
 * 将图片创建参考图居中裁剪为 9:16，并写入应用 `cacheDir` 下的临时 JPEG 文件。
 *
 * 规则：
 *  - 比目标更"宽扁"（aspect > 9:16）→ 去掉左右两侧；
 *  - 比目标更"高瘦"（aspect < 9:16）→ 去掉上下两侧；
 *  - 恰为 9:16 → 使用整张图。
 *
 * @param context 用于访问 ContentResolver / cacheDir。
 * @param uri 用户在相册选中的图片 Uri。
 * @return 临时文件的绝对路径；无法解码或失败时返回 null。
 */
suspend fun saveImageCreationUriAsNineSixteenTempFile(
    context: Context,
    uri: Uri
): String? = withContextSuspend(DispatcherHolder.io()) {
    runCatching {
        val bitmap = decodeSampledBitmap(context, uri) ?: return@runCatching null
        try {
            val width = bitmap.width
            val height = bitmap.height
            val crop = computeNineSixteenCrop(width, height) ?: return@runCatching null
            val cropBitmap = Bitmap.createBitmap(bitmap, crop.x, crop.y, crop.width, crop.height)
            try {
                writeTempJpeg(context, cropBitmap).absolutePath
            } finally {
                // 裁剪区域为整图时 createBitmap 可能返回原图，此时交由外层回收
                if (cropBitmap !== bitmap) cropBitmap.recycle()
            }
        } finally {
            // The decoded bitmap is recycled on every exit path, including when no crop rectangle
            // is returned.
            bitmap.recycle()
        }
    }.getOrElse { e ->
        AppLogger.error(
            "ImageCreationImageCropper",
            "saveImageCreationUriAsNineSixteenTempFile failed: ${e.message}",
            e
        )
        null
    }
}

private const val JPEG_QUALITY: Int = 95

/**
 * 宽高非法 → null；否则返回 9:16 居中裁剪矩形（已是 9:16 时为整图）。
 */
fun computeNineSixteenCrop(width: Int, height: Int): CropRect? {
    if (width <= 0 || height <= 0) return null
    // Long multiplication keeps the comparison from overflowing on large sides; e.g. 1080x1080
    // gives 17280 > 9720, so it is too wide: newW = 607 and x = (1080 - 607) / 2 = 236.
    if (width * 16L > height * 9L) {
        // coerceAtLeast(1) keeps an extremely flat image from producing a zero-width crop, which
        // createBitmap would reject.
        val newW = (height * 9 / 16).coerceAtLeast(1)
        return CropRect((width - newW) / 2, 0, newW, height)
    }
    if (width * 16L < height * 9L) {
        val newH = (width * 16 / 9).coerceAtLeast(1)
        return CropRect(0, (height - newH) / 2, width, newH)
    }
    return CropRect(0, 0, width, height)
}

/** 将裁剪后的 [bitmap] 写入缓存目录临时文件，返回落盘 File。 */
private fun writeTempJpeg(context: Context, bitmap: Bitmap): File {
    // createTempFile adds a unique part to the name, so repeated picks do not overwrite each
    // other.
    val file = File.createTempFile("image_creation_pick_9_16_", ".jpg", context.cacheDir)
    FileOutputStream(file).use { out ->
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)
    }
    return file
}

/** 计算合适的 inSampleSize（保证宽、高均 ≤ 4096）。 */
private fun calculateInSampleSize(width: Int, height: Int): Int {
    var inSampleSize = 1
    val maxSize = 4096
    // Doubles until both sides fit; e.g. 10000x3000 needs 4, giving 2500x750.
    while (width / inSampleSize > maxSize || height / inSampleSize > maxSize) {
        inSampleSize *= 2
    }
    return inSampleSize
}

/** 从 [uri] 按采样率解码 [Bitmap]，任一步失败返回 null。 */
private fun decodeSampledBitmap(context: Context, uri: Uri): Bitmap? {
    // This first pass only reads the dimensions into outWidth and outHeight without allocating
    // pixels. The stream is then reopened because this pass consumes it.
    val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
    if (options.outWidth <= 0 || options.outHeight <= 0) return null

    val inputStream = context.contentResolver.openInputStream(uri) ?: return null
    return inputStream.use {
        val decodeOptions = BitmapFactory.Options().apply {
            inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight)
        }
        BitmapFactory.decodeStream(it, null, decodeOptions)
    }
}
