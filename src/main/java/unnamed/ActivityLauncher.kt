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
    // Kept by fragment tag outside the fragment, so the one recreated with its activity (as on
    // rotation) still finds the callback when the result comes.
    private val callbacks = HashMap<String, ActivityResultCallback<ActivityResult>>()

    @JvmStatic
    fun launch(fragmentManager: FragmentManager, intent: Intent, callback: ActivityResultCallback<ActivityResult>) {
        val fragment = ResultFragment()
        fragment.intent = intent
        val tag = "ActivityLauncher:" + System.identityHashCode(fragment)
        callbacks[tag] = callback
        fragmentManager.beginTransaction().add(fragment, tag).commitNow()
    }

    class ResultFragment : Fragment() {
        var intent: Intent? = null

        private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            callbacks.remove(tag)?.onActivityResult(result)
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Recreated with its activity the intent is gone: it stays for the result while its callback
            // is kept. After process death the callback is gone too: nothing to deliver.
            val toLaunch = intent ?: run {
                if (tag !in callbacks) parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
                return
            }
            if (savedInstanceState == null) launcher.launch(toLaunch)
        }

        override fun onDestroy() {
            super.onDestroy()
            // A host that closes for good releases the callback; one that is only recreated keeps it.
            if (activity?.isChangingConfigurations != true) callbacks.remove(tag)
        }
    }
}
