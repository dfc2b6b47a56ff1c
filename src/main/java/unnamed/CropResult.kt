/*
 * Opens the system content picker for images through ActivityLauncher and returns the picked URIs,
 * either one or several. The extension forms also read each picture's pixel size by decoding only
 * the image bounds, which gives the size without loading the bitmap.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentActivity

/** Picks one picture from the gallery (the system picker for images). */
object CropResult {
    /**
     * This short form passes an empty onCancel, so a cancelled pick does nothing.
     */
    fun pickImage(activity: FragmentActivity, onSuccess: (Uri) -> Unit) = pickImage(activity, onSuccess) {}

    fun pickImage(activity: FragmentActivity, onSuccess: (Uri) -> Unit, onCancel: () -> Unit) {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
        ActivityLauncher.launch(activity.supportFragmentManager, intent, ActivityResultCallback { result ->
            val uri = result.data?.data
            // Success needs both RESULT_OK and a URI; every other outcome, including RESULT_OK
            // with no data, goes to onCancel.
            if (result.resultCode == Activity.RESULT_OK && uri != null) onSuccess(uri) else onCancel()
        })
    }

    /** A picked picture with its pixel size (0 when it can't be read). */
    data class PickedMedia(val uri: Uri, val width: Int, val height: Int)

    /** A local picture handed to the crop pages, with its pixel size (0 when unknown). */
    data class LocalImageInfo(val uri: Uri, val width: Int, val height: Int)

    /**
     * This goes through the two-argument pickImage, so when the user cancels, onPicked is simply
     * never called.
     */
    fun FragmentActivity.pickSingleImage(onPicked: (PickedMedia) -> Unit) =
        pickImage(this, { uri -> onPicked(pickedMedia(this, uri)) })

    /** Picks up to [maxCount] pictures at once; more than that are dropped. */
    fun FragmentActivity.pickMultipleImages(maxCount: Int, onPicked: (List<PickedMedia>) -> Unit) {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        ActivityLauncher.launch(supportFragmentManager, intent, ActivityResultCallback { result ->
            val data = result.data
            // A cancelled pick or a result without data returns without calling onPicked.
            if (result.resultCode != Activity.RESULT_OK || data == null) return@ActivityResultCallback
            val clip = data.clipData
            // Several picks arrive in clipData, while a single pick may arrive only as data.data,
            // so both are read.
            val uris = if (clip != null) List(clip.itemCount) { clip.getItemAt(it).uri } else listOfNotNull(data.data)
            // Surplus picks are dropped in order: with 5 picked and a maxCount of 3, only the
            // first 3 are measured and passed on.
            if (uris.isNotEmpty()) onPicked(uris.take(maxCount).map { pickedMedia(this, it) })
        })
    }

    private fun pickedMedia(activity: FragmentActivity, uri: Uri): PickedMedia {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // runCatching swallows stream and decode failures, and the options then keep the sizes
        // they hold.
        runCatching { activity.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) } }
        // A failed bounds decode can leave a negative size, which coerceAtLeast turns into 0.
        return PickedMedia(uri, options.outWidth.coerceAtLeast(0), options.outHeight.coerceAtLeast(0))
    }

    fun pickFromGallery(activity: FragmentActivity, onSuccess: (Uri) -> Unit, onCancel: () -> Unit) =
        pickImage(activity, onSuccess, onCancel)
}
