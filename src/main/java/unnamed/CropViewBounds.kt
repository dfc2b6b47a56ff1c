package unnamed

import android.graphics.RectF
import android.widget.ImageView
import com.canhub.cropper.CropImageView
import android.graphics.Rect

/** Where the image is drawn inside [cropView], in the view's coordinates; null while no image is shown. */
fun getDisplayedImageBounds(cropView: CropImageView): RectF? {
    val imageView = cropView.findViewById<ImageView>(com.canhub.cropper.R.id.ImageView_image) ?: return null
    val drawable = imageView.drawable ?: return null
    val rect = RectF(0f, 0f, drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat())
    if (rect.isEmpty) return null
    imageView.imageMatrix.mapRect(rect)
    rect.offset(imageView.left.toFloat() + imageView.paddingLeft, imageView.top.toFloat() + imageView.paddingTop)
    return rect
}

/** Moves [cropView]'s crop window to [rect] (view coordinates): the same area of the image becomes its crop rectangle. */
fun updateCropWindowRect(cropView: CropImageView, rect: RectF) {
    val bounds = getDisplayedImageBounds(cropView) ?: return
    val whole = cropView.wholeImageRect ?: return
    val scaleX = whole.width() / bounds.width()
    val scaleY = whole.height() / bounds.height()
    cropView.cropRect = Rect(
        ((rect.left - bounds.left) * scaleX).toInt(),
        ((rect.top - bounds.top) * scaleY).toInt(),
        ((rect.right - bounds.left) * scaleX).toInt(),
        ((rect.bottom - bounds.top) * scaleY).toInt(),
    )
}

/** Sizes the free crop window as 9:16, then unlocks the ratio and keeps that window; nothing while no image is shown. */
fun applyDefaultFreeCropWindow(cropView: CropImageView) {
    if (cropView.wholeImageRect == null) return
    cropView.setAspectRatio(9, 16)
    val rect = cropView.cropWindowRect ?: return
    val keep = RectF(rect)
    cropView.clearAspectRatio()
    updateCropWindowRect(cropView, keep)
}
