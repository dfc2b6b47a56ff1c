package unnamed

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Starts an activity for a result from any FragmentActivity: a headless fragment registers the
 * result contract, launches the intent, hands the result to the callback and removes itself.
 */
object ActivityLauncher {
    @JvmStatic
    fun launch(fragmentManager: FragmentManager, intent: Intent, callback: ActivityResultCallback<ActivityResult>) {
        val fragment = ResultFragment()
        fragment.intent = intent
        fragment.callback = callback
        fragmentManager.beginTransaction().add(fragment, "ActivityLauncher:" + System.identityHashCode(fragment)).commitNow()
    }

    class ResultFragment : Fragment() {
        var intent: Intent? = null
        var callback: ActivityResultCallback<ActivityResult>? = null

        private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            callback?.onActivityResult(result)
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Recreated after process death the intent and callback are gone: nothing to deliver.
            val toLaunch = intent ?: run {
                parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
                return
            }
            if (savedInstanceState == null) launcher.launch(toLaunch)
        }
    }
}
