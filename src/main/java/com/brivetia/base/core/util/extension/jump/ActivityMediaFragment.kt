package com.brivetia.base.core.util.extension.jump

import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

/**
 * Media picker fragment using Android PhotoPicker API
 */
class ActivityMediaFragment : Fragment() {
    private var mCallback: ((Uri?) -> Unit)? = null
    private var mMultipleCallback: ((List<Uri>) -> Unit)? = null
    
    private lateinit var resultLauncher: ActivityResultLauncher<PickVisualMediaRequest>
    private var multipleResultLauncher: ActivityResultLauncher<PickVisualMediaRequest>? = null

    /**
     * Start media picker
     * @param mediaType The type of media to pick (IMAGE, VIDEO, or IMAGE_AND_VIDEO)
     * @param callback Result callback
     */
    @Synchronized
    @JvmOverloads
    fun launchMedia(
        mediaType: ActivityResultContracts.PickVisualMedia.VisualMediaType,
        callback: ((Uri?) -> Unit)? = null
    ) {
        // Launch PhotoPicker
        resultLauncher.launch(PickVisualMediaRequest(mediaType))
        
        // Before onCreate, resultLauncher is uninitialised and launch throws. Each call replaces
        // the earlier callback, so only the latest one receives the result.
        mCallback = callback
    }

    /**
     * Start multiple media picker
     * @param mediaType The type of media to pick (IMAGE, VIDEO, or IMAGE_AND_VIDEO)
     * @param maxItems Maximum number of items to select
     * @param callback Result callback with list of selected URIs
     */
    @Synchronized
    @JvmOverloads
    fun launchMultipleMedia(
        mediaType: ActivityResultContracts.PickVisualMedia.VisualMediaType,
        maxItems: Int = 5,
        callback: ((List<Uri>) -> Unit)? = null
    ) {
        try {
            // A zero or negative count answers at once with an empty list, and the picker is never
            // opened.
            if (maxItems <= 0) {
                callback?.invoke(emptyList())
                return
            }

            multipleResultLauncher?.let { launcher ->
                mMultipleCallback = callback
                // The request's limit narrows the one registered in onCreate, which stays the
                // ceiling.
                launcher.launch(PickVisualMediaRequest(mediaType, maxItems))
            } ?: run {
                Log.e("ActivityMediaFragment", "Multiple result launcher is null")
                callback?.invoke(emptyList())
            }
        } catch (e: Exception) {
            Log.e("ActivityMediaFragment", "Error launching multiple media picker", e)
            callback?.invoke(emptyList())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, and the stored callbacks, across configuration changes so the
        // pending result reaches the same callback.
        retainInstance = true
        
        resultLauncher = registerForActivityResult(
            ActivityResultContracts.PickVisualMedia()
        ) { uri ->
            deliverSingleResult(uri)
        }
        
        // Register for multiple media selection
        val maxItems = arguments?.getInt("MAX", 5) ?: 5
        // Registration has to happen here in onCreate, because registering once the fragment is
        // started throws.
        multipleResultLauncher = registerForActivityResult(
            ActivityResultContracts.PickMultipleVisualMedia(maxItems)
        ) { uris ->
            deliverMultipleResult(uris)
        }
    }

    private fun deliverSingleResult(uri: Uri?) {
        mCallback?.invoke(uri)
        // This fragment is one-shot and removes itself after each result. A state-loss commit
        // avoids a throw when state has already been saved.
        parentFragmentManager.beginTransaction()
            .remove(this)
            .commitAllowingStateLoss()
    }

    private fun deliverMultipleResult(uris: List<Uri>) {
        try {
            // If this callback throws, it is called a second time with an empty list.
            mMultipleCallback?.invoke(uris)
        } catch (e: Exception) {
            Log.e("ActivityMediaFragment", "Error in multiple selection callback", e)
            // Still try to invoke callback with empty list
            mMultipleCallback?.invoke(emptyList())
        } finally {
            // Always ensure the fragment is removed
            cleanupMultipleAndRemove()
        }
    }

    private fun cleanupMultipleAndRemove() {
        try {
            parentFragmentManager.beginTransaction()
                .remove(this)
                .commitAllowingStateLoss()
        } catch (e: Exception) {
            Log.e("ActivityMediaFragment", "Error removing fragment after multiple selection", e)
        }
    }

    override fun onDestroy() {
        mCallback = null
        // Unregistering releases the launcher from the activity's result registry.
        resultLauncher.unregister()
        
        // Clean up multiple selection resources
        try {
            mMultipleCallback = null
            multipleResultLauncher?.unregister()
            multipleResultLauncher = null
        } catch (e: Exception) {
            Log.e("ActivityMediaFragment", "Error during multiple launcher cleanup", e)
        }
        
        super.onDestroy()
    }
}
