/*
 * Runs another activity for a result from a headless fragment and passes that result to an
 * optional callback. onCreate must run before launching, since it registers the launcher.
 * deliverResult calls the stored callback and then removes the fragment. retainInstance keeps one
 * instance across configuration changes.
 */
package com.brivetia.base.core.util.extension.jump

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

class ActivityResultFragment : Fragment() {
    private var mCallback: ActivityResultCallback<ActivityResult>? = null
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>

    @Synchronized
    fun launchActivity(intent: Intent) {
        resultLauncher.launch(intent)
    }

    @Synchronized
    @JvmOverloads
    fun launchActivityResult(
        intent: Intent,
        callback: ActivityResultCallback<ActivityResult>? = null
    ) {
        resultLauncher.launch(intent)
        // The callback is stored after launching and is only read once a result arrives.
        // launchActivity leaves any earlier callback in place.
        mCallback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
        // Registration has to happen before the fragment reaches STARTED. Registering any later
        // makes the Activity Result API throw IllegalStateException.
        resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            deliverResult(result)
        }
    }

    private fun deliverResult(result: ActivityResult) {
        mCallback?.onActivityResult(result)
        // Allowing state loss lets removal go ahead when the result arrives after the host has
        // saved its state.
        parentFragmentManager.beginTransaction()
            .remove(this)
            .commitAllowingStateLoss()
    }

    override fun onDestroy() {
        mCallback = null
        resultLauncher.unregister()
        super.onDestroy()
    }
}
