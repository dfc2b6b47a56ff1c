package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentManager

/** Starts an activity for its result (through ActivityLauncher) and hands a result back. */
object ResultHelper {
    fun launch(fragmentManager: FragmentManager, intent: Intent, callback: ActivityResultCallback<ActivityResult>) =
        ActivityLauncher.launch(fragmentManager, intent, callback)

    fun setResult(activity: Activity, extras: Bundle) {
        activity.setResult(Activity.RESULT_OK, Intent().putExtras(extras))
        activity.finish()
    }
}
