/*
 * Starts the system camera through ActivityLauncher on the activity's fragment manager and reads
 * the Bitmap from the result's "data" extra. It then compresses that Bitmap at JPEG quality 95
 * into a new cache file. The intent sets no output file, so the Bitmap is the camera's small
 * thumbnail.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentActivity
import java.io.File

/** Takes a photo with the system camera; the picture is saved as a JPEG file in the cache. */
object CameraPicker {
    fun pickMedia(activity: FragmentActivity, onSuccess: (File) -> Unit) = pick(activity, {}, onSuccess)

    fun pick(activity: FragmentActivity, onCancel: () -> Unit, onSuccess: (File) -> Unit) {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // With no app able to take a photo, this counts as a cancel.
        if (intent.resolveActivity(activity.packageManager) == null) {
            onCancel()
            return
        }
        ActivityLauncher.launch(activity.supportFragmentManager, intent, ActivityResultCallback { result ->
            @Suppress("DEPRECATION")
            val bitmap = result.data?.extras?.get("data") as? Bitmap
            if (result.resultCode != Activity.RESULT_OK || bitmap == null) {
                onCancel()
                return@ActivityResultCallback
            }
            // createTempFile adds a random part between prefix and suffix, so each photo gets its
            // own file. Nothing here deletes it.
            val file = File.createTempFile("camera_", ".jpg", activity.cacheDir)
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
            onSuccess(file)
        })
    }
}
