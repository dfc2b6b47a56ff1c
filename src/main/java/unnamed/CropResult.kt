package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentActivity

/** Picks one picture from the gallery (the system picker for images). */
object CropResult {
    fun pickImage(activity: FragmentActivity, onSuccess: (Uri) -> Unit) = pickImage(activity, onSuccess) {}

    fun pickImage(activity: FragmentActivity, onSuccess: (Uri) -> Unit, onCancel: () -> Unit) {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
        ActivityLauncher.launch(activity.supportFragmentManager, intent, ActivityResultCallback { result ->
            val uri = result.data?.data
            if (result.resultCode == Activity.RESULT_OK && uri != null) onSuccess(uri) else onCancel()
        })
    }

    fun pickFromGallery(activity: FragmentActivity, onSuccess: (Uri) -> Unit, onCancel: () -> Unit) =
        pickImage(activity, onSuccess, onCancel)
}
