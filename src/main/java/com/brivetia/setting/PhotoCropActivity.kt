/*
 * Lets the user crop a picture to a square with a circular mask and returns the saved file's path
 * to the screen that opened it. A caller uses start, which puts the source Uri in the intent and
 * registers a callback through ResultHelper; initView builds a UCrop fragment from that Uri and
 * adds it to the container. Tapping save asks the fragment to crop, onCropFinish hands back the
 * output path under RESULT, and handleResult passes that string on to the caller's function.
 */
package com.brivetia.setting

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.luck.picture.lib.R
import com.luck.picture.lib.config.PictureMimeType
import com.brivetia.agent.feature.common.ui.BaseViduActivity
import com.brivetia.setting.databinding.FragmentUcropPhotoBoxBinding
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropFragment
import com.yalantis.ucrop.UCropFragmentCallback
import java.io.File
import unnamed.AppContextHolder
import unnamed.CacheDirHolder
import unnamed.ClickDebounce
import unnamed.FragmentHelper
import unnamed.IdRes
import unnamed.ResultHelper
import unnamed.StringRes

class PhotoCropActivity : BaseViduActivity<FragmentUcropPhotoBoxBinding>(),
    UCropFragmentCallback {

    /**
     * Set only in initView; stays null if UCrop gives no fragment, and then the save click does
     * nothing.
     */
    private var fragment: UCropFragment? = null
    /**
     * Lazy, so the intent is first read when initView builds the crop request, after the activity
     * has its intent.
     */
    private val uri: Uri by lazy { getIntentUri() }

    companion object {
        const val RESULT = "result"

        /**
         * Reads the "uri" extra that start writes; if the intent or the extra is missing it
         * returns a parsed fallback instead of null.
         */
        fun PhotoCropActivity.getIntentUri(): Uri {
            return intent?.getParcelableExtra<Uri>("uri") ?: Uri.parse("")
        }

        /**
         * The caller's function runs only when the result intent exists and carries a RESULT
         * string; a cancelled screen or a null path gives no call.
         */
        fun handleResult(function: (String) -> Unit, result: ActivityResult) {
            result.data?.getStringExtra(RESULT)?.let {
                function(it)
            }
        }

        /**
         * The bundle key "uri" must match the key that getIntentUri reads.
         */
        fun start(context: Context, uri: Uri, function: (String) -> Unit) {
            val bundle = bundleOf("uri" to uri)
            val callback = ActivityResultCallback<ActivityResult> {
                handleResult(function, it)
            }
            // Only a FragmentActivity can supply the fragment manager that ResultHelper.launch
            // needs, so any other Context throws ClassCastException before anything is launched.
            if (context !is FragmentActivity) {
                throw ClassCastException("Context\u65e0\u6cd5\u8f6c\u4e3aFragmentActivity")
            }
            val supportFragmentManager = context.supportFragmentManager
            val intent = Intent(context, PhotoCropActivity::class.java)
            intent.putExtras(bundle)
            ResultHelper.launch(supportFragmentManager, intent, callback)
        }

    }

    /**
     * A 1:1 ratio with the crop frame and grid hidden and a circular dim layer gives a round,
     * square-sized crop, and the hidden bottom controls leave slSave as the only way to start
     * cropping.
     */
    private fun buildOptions(): UCrop.Options {
        val options = UCrop.Options()
        options.setHideBottomControls(true)
        options.setFreeStyleCropEnabled(false)
        options.setShowCropFrame(false)
        options.setShowCropGrid(false)
        options.setCircleDimmedLayer(true)
        options.withAspectRatio(1f, 1f)
        options.isCropDragSmoothToCenter(false)
        options.setSkipCropMimeType(
            PictureMimeType.ofGIF(),
            PictureMimeType.ofWEBP()
        )
        options.isForbidCropGifWebp(false)
        options.isForbidSkipMultipleCrop(true)
        options.setMaxScaleMultiplier(100f)
        options.setToolbarColor(
            ContextCompat.getColor(
                AppContextHolder.context(),
                R.color.ps_color_grey
            )
        )
        options.setToolbarWidgetColor(
            ContextCompat.getColor(
                AppContextHolder.context(),
                R.color.ps_color_white
            )
        )
        options.setToolbarTitle(getString(StringRes.setting_edit_image))
        return options
    }

    override fun loadingProgress(showLoader: Boolean) {
    }

    override fun initListener() {
        ClickDebounce.setSimpleClick(mBinding.ivBack) {
            finish()
        }
        ClickDebounce.setSimpleClick(mBinding.tvCancel) {
            finish()
        }
        // Debounced so that several quick taps do not start several crop-and-save runs.
        ClickDebounce.setDebouncedClick(mBinding.slSave) {
            fragment?.cropAndSaveImage()
        }
    }

    override fun initView() {
        // Every crop writes to the same cache file name, so each new result replaces the last one.
        val actual = Uri.fromFile(
            File(CacheDirHolder.cacheDir(), "cropped_image.jpg")
        )
        val uCrop = UCrop.of(uri, actual).withOptions(buildOptions()).getFragment()
        fragment = uCrop
        uCrop?.let {
            FragmentHelper.addFragment(this, it, IdRes.flContainer)
        }
    }

    /**
     * The output Uri is read with UCrop's own extra key, and only its path goes back; if result or
     * its data is null, the bundle holds a null path and handleResult skips the caller.
     */
    override fun onCropFinish(result: UCropFragment.UCropResult?) {
        val returnUri = result?.mResultData?.getParcelableExtra<Uri>("com.yalantis.ucrop.OutputUri")
        ResultHelper.setResult(this, bundleOf(RESULT to returnUri?.path))
    }


}
