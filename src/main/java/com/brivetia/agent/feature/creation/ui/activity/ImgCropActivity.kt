/*
 * Lets the user crop and rotate up to two images side by side and return them to the caller. Each
 * image is shown in a CropImageView and in a preview ImageView, and both are driven by LiveData in
 * ImgCropVM. Launch arguments are read once, after the first global layout, and posted into the
 * view model. Its observers then push the image URIs and the chosen aspect ratio into both crop
 * views. In free-ratio mode, releasing the overlay on one view reshapes the other view's window to
 * the same width-to-height ratio. Confirm saves each changed image as WebP and finishes with a
 * two-entry list whose order the swap toggle can reverse.
 */
package com.brivetia.agent.feature.creation.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.RectF
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.ViewTreeObserver
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.IntentCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.size.Scale
import coil3.toBitmap
import com.canhub.cropper.CropImageView
import com.brivetia.agent.feature.common.dialog.CommonDialog
import com.brivetia.agent.feature.common.dialog.FaceInfoAuthDialog
import com.brivetia.agent.feature.common.dialog.LoadingUtils
import com.brivetia.agent.feature.creation.databinding.FragmentImgCropBinding
import com.brivetia.agent.feature.creation.ui.activity.viewmodel.ImgCropVM
import com.brivetia.agent.feature.creation.ui.imgcrop.BaseFrameDataBindingActivity
import com.brivetia.agent.feature.creation.ui.imgcrop.ImageViews
import com.brivetia.agent.feature.creation.ui.imgcrop.PickBean
import com.brivetia.agent.feature.creation.ui.imgcrop.PickImage
import com.brivetia.agent.feature.creation.ui.imgcrop.constants.CropRatio
import com.brivetia.agent.feature.model.ModelVersion
import com.brivetia.base.core.toast.ToastHelper
import java.io.File
import java.io.FileOutputStream
import kotlin.math.abs
import kotlin.math.sqrt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ActivityLauncher
import unnamed.AppLogger
import unnamed.StringResourceIds as CommonStringIds
import unnamed.ImageUtils2 as ImageUtils
import unnamed.LayoutIds
import unnamed.ResIds
import unnamed.applyDefaultFreeCropWindow
import unnamed.fileNameOf
import unnamed.getDisplayedImageBounds
import unnamed.setThrottledClick
import unnamed.updateCropWindowRect

/**
 * Hosts the two-slot crop screen. Callers start it through the companion launch, which hands the
 * resulting list of PickImage back to a callback.
 */
class ImgCropActivity :
    BaseFrameDataBindingActivity<FragmentImgCropBinding>(LayoutIds.fragment_img_crop) {

    val viewModel by viewModels<ImgCropVM>()

    /**
     * Set in handleArgs and used to choose the directory that picked and cropped images are saved
     * to. Both of those paths therefore need handleArgs to have run first.
     */
    lateinit var modelVersion: String

    /**
     * Slot, 0 or 1, that the next photo-picker result fills. It is set just before the picker is
     * launched and read when the picked image is stored.
     */
    var pickIndex: Int = 0
    /**
     * When true, confirm returns the second slot first. It is flipped together with the motion
     * layout transition, so it always matches the visible arrangement.
     */
    var switchFrame = false

    override fun initView() {
        mBinding.vm = viewModel;
        initInternalView()
        initCropObservers()
        initDefaultFreeCropListeners()
        initCropSyncListeners()
        val rootView = window.decorView.rootView
        // A one-shot global layout listener defers handleArgs until the views have been laid out.
        // The callback removes itself, so later layouts do not post the arguments again. The null
        // check keeps a second listener from being added.
        if (layoutListener == null) {
            layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    AppLogger.d("${TAG}", "onGlobalLayout")
                    rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    handleArgs()
                }
            }
            rootView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener!!)
        }
        // Back presses take the same cancel path as the cancel button.
        onBackPressedDispatcher.addCallback(this, object :
            OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                cancel()
            }
        })
    }

    private fun initCropObservers() {

        // Each slot's observer mirrors its PickImage into both the crop view and the preview. A
        // null bean or a null URI clears both views. Posting a new bean, even one with the same
        // URI, loads the image into the crop view again.
        viewModel.pickImage0LiveData.observe(this, Observer { bean ->
            val uri = bean?.originUri
            if (uri != null) {
                mBinding.cropImageView0.setImageUriAsync(uri);
                ImageViews.loadImage(mBinding.ivImg0, uri);
            } else {
                mBinding.cropImageView0.setImageBitmap(null)
                mBinding.ivImg0.setImageDrawable(null)
            }
        })
        viewModel.pickImage1LiveData.observe(this, Observer { bean ->
            val uri = bean?.originUri
            if (uri != null) {
                mBinding.cropImageView1.setImageUriAsync(uri)
                ImageViews.loadImage(mBinding.ivImg1, uri);
            } else {
                mBinding.cropImageView1.setImageBitmap(null)
                mBinding.ivImg1.setImageDrawable(null)
            }
        })

        // The chosen ratio is applied to both crop views, so the two views always share the same
        // fixed ratio. FREE and null remove the aspect lock.
        viewModel.cropRatioLiveData.observe(this, Observer { ratio ->
            val targets = listOf(mBinding.cropImageView0, mBinding.cropImageView1)
            targets.forEach { cropView ->
                when (ratio) {
                    CropRatio.R169 -> cropView.setAspectRatio(16, 9)
                    CropRatio.R916 -> cropView.setAspectRatio(9, 16)
                    CropRatio.R11 -> cropView.setAspectRatio(1, 1)
                    CropRatio.R34 -> cropView.setAspectRatio(3, 4)
                    CropRatio.R43 -> cropView.setAspectRatio(4, 3)
                    CropRatio.FREE, null -> cropView.clearAspectRatio()
                }
            }
        })
    }


    /**
     * Releasing the crop overlay on either view makes that view the source and the other view the
     * target of the ratio sync.
     */
    private fun initCropSyncListeners() {
        mBinding.cropImageView0.setOnSetCropOverlayReleasedListener { _ ->
            syncFreeCropRatio(mBinding.cropImageView0, mBinding.cropImageView1)
        }
        mBinding.cropImageView1.setOnSetCropOverlayReleasedListener { _ ->
            syncFreeCropRatio(mBinding.cropImageView1, mBinding.cropImageView0)
        }
    }

    private fun initDefaultFreeCropListeners() {
        // Once an image finishes loading in FREE mode, it gets the default free crop window.
        // Failed loads and fixed ratios keep the window the crop view set itself.
        val listener = CropImageView.OnSetImageUriCompleteListener { view, _, error ->
            if (error != null || viewModel.cropRatioLiveData.value != CropRatio.FREE) return@OnSetImageUriCompleteListener
            applyDefaultFreeCropWindow(view)
        }
        mBinding.cropImageView0.setOnSetImageUriCompleteListener(listener)
        mBinding.cropImageView1.setOnSetImageUriCompleteListener(listener)
    }

    /**
     * Runs when the user picks FREE, so both views get the default window right away instead of
     * waiting for the next image load.
     */
    private fun applyDefaultFreeCropWindowToAll() {
        listOf(mBinding.cropImageView0, mBinding.cropImageView1).forEach { cropView ->
            applyDefaultFreeCropWindow(cropView)
        }
    }

    /**
     * Gives the target view the source window's width-to-height ratio while keeping roughly the
     * target's area and centre. Nothing happens when the ratio is not FREE, when any rect is
     * missing or empty, or when a sync is already in progress.
     */
    private fun syncFreeCropRatio(sourceView: CropImageView, targetView: CropImageView) {
        if (isSyncingFreeCropRatio || viewModel.cropRatioLiveData.value != CropRatio.FREE) return
        val sourceRect = sourceView.cropWindowRect ?: return
        val targetRect = targetView.cropWindowRect ?: return
        val targetImageBounds = getDisplayedImageBounds(targetView) ?: return
        // Empty rects are rejected here because the ratio and scale math below divides by these
        // widths and heights.
        if (sourceRect.width() <= 0f || sourceRect.height() <= 0f) return
        if (targetRect.width() <= 0f || targetRect.height() <= 0f) return
        if (targetImageBounds.width() <= 0f || targetImageBounds.height() <= 0f) return

        val ratio = sourceRect.width() / sourceRect.height()
        val targetRatio = targetRect.width() / targetRect.height()
        // Ratios that differ by less than 0.001 count as equal. For example, 1.5 against 1.5004
        // leaves the target untouched, so matching windows are not rewritten on every release.
        if (abs(ratio - targetRatio) < 0.001f) return

        val targetSyncRect = buildSyncedCropWindowRect(ratio, targetRect, targetImageBounds)
        // The flag stops a nested call back into this method from syncing in the opposite
        // direction while the target is being updated. Because it is cleared in finally, an
        // exception cannot leave syncing switched off.
        isSyncingFreeCropRatio = true
        try {
            updateCropWindowRect(targetView, targetSyncRect)
        } finally {
            isSyncingFreeCropRatio = false
        }
    }

    /**
     * Builds a rect with the source ratio, about the target's area, and the target's centre
     * clamped into the image. Example: a 200x100 target has area 20000. A ratio of 0.5 gives a
     * default size of 100x200. With image bounds 0..400 by 0..300 and a centre of (200,150), the
     * scale is 1. The result is 150..250 by 50..250.
     */
    private fun buildSyncedCropWindowRect(
        sourceAspectRatio: Float,
        targetRect: RectF,
        imageBounds: RectF
    ): RectF {
        // The area is floored at 1 so the default size never collapses to zero.
        val currentArea = maxOf(targetRect.width() * targetRect.height(), 1f)
        val defaultWidth = sqrt(currentArea * sourceAspectRatio)
        val defaultHeight = defaultWidth / sourceAspectRatio

        val centerX = targetRect.centerX()
            .coerceIn(imageBounds.left, imageBounds.right)
        val centerY = targetRect.centerY()
            .coerceIn(imageBounds.top, imageBounds.bottom)

        val maxHalfWidth = minOf(centerX - imageBounds.left, imageBounds.right - centerX)
        val maxHalfHeight = minOf(centerY - imageBounds.top, imageBounds.bottom - centerY)
        // A centre clamped onto an image edge leaves no room on one side, so an unchanged copy of
        // the target is returned.
        if (maxHalfWidth <= 0f || maxHalfHeight <= 0f) {
            return RectF(targetRect)
        }

        // fitScale shrinks the rect until it fits inside the whole image. edgeScale shrinks it
        // until it fits around the centre without crossing the nearest edge.
        val fitScale = minOf(
            imageBounds.width() / defaultWidth,
            imageBounds.height() / defaultHeight
        )
        val edgeScale = minOf(
            maxHalfWidth * 2f / defaultWidth,
            maxHalfHeight * 2f / defaultHeight
        )
        // The scale is capped at 1, so the synced rect can shrink to fit but never grows past the
        // area-preserving size.
        val scale = minOf(minOf(fitScale, edgeScale), 1f)
        val width = defaultWidth * scale
        val height = defaultHeight * scale

        return RectF(
            centerX - width / 2f,
            centerY - height / 2f,
            centerX + width / 2f,
            centerY + height / 2f
        )
    }

    private fun initInternalView() {

        // This button replaces the image in the selected slot, while clAdd0 and clAdd1 always
        // target slots 0 and 1. In every case the picker is launched only from the callback passed
        // to FaceInfoAuthDialog.ensureAuthorized.
        mBinding.ivPickImage.setThrottledClick {
            pickIndex = viewModel.currentImage.value ?: 0
            FaceInfoAuthDialog.ensureAuthorized {
                pickImage.launch(
                    PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                )
            }
        }

        mBinding.clAdd0.clRoot.setThrottledClick {
            pickIndex = 0
            FaceInfoAuthDialog.ensureAuthorized {
                pickImage.launch(
                    PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                )
            }
        }
        mBinding.clAdd1.clRoot.setThrottledClick {
            pickIndex = 1
            FaceInfoAuthDialog.ensureAuthorized {
                pickImage.launch(
                    PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                )
            }
        }

        // The slot is posted only when it actually changes, which avoids redundant updates to
        // observers.
        mBinding.clRoot0.setThrottledClick {
            if (viewModel.currentImage.value != 0) {
                viewModel.currentImage.postValue(0)
            }
        }

        mBinding.clRoot1.setThrottledClick {
            if (viewModel.currentImage.value != 1) {
                viewModel.currentImage.postValue(1)
            }
        }
        // Choosing FREE also resets both views to the default free window, not only the ratio.
        mBinding.rFree.clRoot.setThrottledClick {
            viewModel.cropRatioLiveData.postValue(CropRatio.FREE)
            applyDefaultFreeCropWindowToAll()
        }
        mBinding.r169.clRoot.setThrottledClick {
            viewModel.cropRatioLiveData.postValue(CropRatio.R169)
        }
        mBinding.r916.clRoot.setThrottledClick {
            viewModel.cropRatioLiveData.postValue(CropRatio.R916)
        }
        mBinding.r43.clRoot.setThrottledClick {
            viewModel.cropRatioLiveData.postValue(CropRatio.R43)
        }
        mBinding.r34.clRoot.setThrottledClick {
            viewModel.cropRatioLiveData.postValue(CropRatio.R34)
        }
        mBinding.r11.clRoot.setThrottledClick {
            viewModel.cropRatioLiveData.postValue(CropRatio.R11)
        }
        // Any currentImage other than 0, including null, counts as slot 1. After rotating by 90
        // degrees, the other view is synced to the rotated view's new window shape.
        mBinding.clRotate.setThrottledClick {
            if (viewModel.currentImage.value != 0) {
                mBinding.cropImageView1.rotateImage(90)
                syncFreeCropRatio(mBinding.cropImageView1, mBinding.cropImageView0)
            } else {
                mBinding.cropImageView0.rotateImage(90)
                syncFreeCropRatio(mBinding.cropImageView0, mBinding.cropImageView1)
            }
        }

        // Reset posts a fresh PickImage that carries only originUri and imageName, so other fields
        // such as cropFilePath fall back to their defaults. The observer then loads the original
        // image into the crop view again.
        mBinding.clReset.setThrottledClick {
            if (viewModel.currentImage.value != 0) {
                viewModel.pickImage1LiveData.value?.let { img ->
                    viewModel.pickImage1LiveData.postValue(
                        PickImage(
                            img.originUri,
                            imageName = img.imageName
                        )
                    )
                }
            } else {
                viewModel.pickImage0LiveData.value?.let { img ->
                    viewModel.pickImage0LiveData.postValue(
                        PickImage(
                            img.originUri,
                            imageName = img.imageName
                        )
                    )
                }
            }
        }

        // Swaps the on-screen order of the two frames and records the new order for the result.
        mBinding.ivImgSwitch.setThrottledClick {
            if (switchFrame) {
                switchFrame = false
                mBinding.motionLayout.transitionToStart()
            } else {
                switchFrame = true
                mBinding.motionLayout.transitionToEnd()
            }
        }

        mBinding.btnCancel.setThrottledClick {
            cancel()
        }
        // Confirm handles slot 0 and then slot 1 in sequence. A changed view is cropped through
        // cropCurrent. An unchanged view reuses the earlier cropFilePath if there is one,
        // otherwise the origin URI.
        mBinding.btnConfirm.setThrottledClick {
            LoadingUtils.attachWhenReady()
            lifecycleScope.launch {
                val startTime = System.currentTimeMillis()
                var start = startTime
                var firstBean: PickImage? = null
                viewModel.pickImage0LiveData.value?.let {
                    AppLogger.d("${TAG}", "crop first," + it.imageName)
                    val firstUri = if (shouldCrop(mBinding.cropImageView0)) cropCurrent(
                        mBinding.cropImageView0,
                        it
                    ) else
                        it.cropFilePath?.let { path -> Uri.fromFile(File(path)) }
                            ?: it.originUri
                    val taskBean =
                        PickImage(
                            firstUri,
                            imageName = it.imageName
                        )
                    firstBean = taskBean
                }
                AppLogger.d("${TAG}", "firstBean use (${System.currentTimeMillis() - start}ms)")

                start = System.currentTimeMillis()
                var lastBean: PickImage? = null
                viewModel.pickImage1LiveData.value?.let {
                    AppLogger.d("${TAG}", "crop last," + it.imageName)
                    val lastUri = if (shouldCrop(mBinding.cropImageView1)) cropCurrent(
                        mBinding.cropImageView1,
                        it
                    ) else
                        it.cropFilePath?.let { path -> Uri.fromFile(File(path)) }
                            ?: it.originUri
                    val taskBean =
                        PickImage(
                            lastUri,
                            imageName = it.imageName
                        )
                    lastBean = taskBean
                }
                AppLogger.d("${TAG}", "lastBean use (${System.currentTimeMillis() - start}ms)")
                // The list always has two entries, with null for an empty slot. switchFrame swaps
                // their order, for example to [slot1, slot0].
                val croppedList = if (switchFrame) listOf(lastBean, firstBean) else
                    listOf(firstBean, lastBean)
                AppLogger.d(
                    "${TAG}",
                    "switch:$switchFrame, use (${System.currentTimeMillis() - startTime}ms)"
                )
                LoadingUtils.dismissWhenReady()
                AppLogger.i("${TAG}", "<======finish with result")
                // finishWithPickImageResult calls super.finish directly, so the RESULT_OK set here
                // is not passed through the finish override below.
                finishWithPickImageResult(resultKey, ArrayList(croppedList))
            }

        }
    }

    private fun cancel() {
        finish()
    }

    /**
     * 是否需要裁剪
     * @return true==裁剪
     */
    fun shouldCrop(cropView: CropImageView): Boolean {
        // An image counts as unchanged only when both rects are known, the crop rect equals the
        // whole-image rect, and rotation is 0. A null rect, any rotation, or a smaller crop all
        // mean the image needs cropping.
        AppLogger.d(
            "${TAG}",
            "should crop crop not changed ${cropView.cropRect}, ${cropView.wholeImageRect}"
        )
        if (cropView.cropRect != null && cropView.wholeImageRect != null && cropView.wholeImageRect == cropView.cropRect && cropView.rotatedDegrees == 0) {
            //未进行裁剪
            AppLogger.d(
                "${TAG}",
                "crop not changed ${cropView.cropRect}, ${cropView.wholeImageRect}"
            )
            return false;
        }
        return true
    }

    /**
     * Returns the saved file's uri. Returns null when there is no bitmap.
     * Returns the origin uri when getting the cropped bitmap or writing the file throws. The crop itself runs on
     * the calling thread; only the file write uses IO.
     */
    suspend fun cropCurrent(cropView: CropImageView, bean: PickImage): Uri? {
        try {
            val croppedBitmap: Bitmap? = cropView.getCroppedImage() // 直接从旋转后的 View 获取
            AppLogger.d(
                "${TAG}",
                "cropped ${croppedBitmap?.width}x${croppedBitmap?.height}, ${cropView.cropRect},${cropView.wholeImageRect}, ${cropView.rotatedDegrees}"
            )
            return croppedBitmap?.let { bitmap ->
                withContext(Dispatchers.IO) {
                    // An existing cropFilePath is overwritten in place. Otherwise a new file named
                    // from imageName plus the current time in milliseconds is created in the model
                    // image directory.
                    val saveFile =
                        if (bean.cropFilePath == null)
                            File(
                                ImageUtils.getModelImgDir(this@ImgCropActivity, modelVersion),
                                "${bean.imageName}_${System.currentTimeMillis()}" + ".webp"
                            )
                        else
                            File(bean.cropFilePath!!)
                    try {
                        // API 30 and above write lossless WebP, and older versions use the legacy
                        // WEBP format at quality 90. The stream is closed by use even if compress
                        // throws.
                        FileOutputStream(saveFile).use { out ->
                            bitmap.compress(
                                if (Build.VERSION.SDK_INT >= 30) Bitmap.CompressFormat.WEBP_LOSSLESS else Bitmap.CompressFormat.WEBP,
                                90,
                                out
                            )
                            out.flush()
                        }
                        AppLogger.d("${TAG}", "Bitmap save to==> ${saveFile.absolutePath}")
                        // 释放资源
                        bitmap.recycle()
                        return@withContext Uri.fromFile(saveFile)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        bitmap.recycle()
                        return@withContext bean.originUri
                    }
                }
            }
        } catch (e: Exception) {
            // This outer catch covers failures in getCroppedImage itself, which then fall back to
            // the origin URI.
            e.printStackTrace()
        }
        return bean.originUri
    }

    /**
     * Holds the one-shot layout listener registered in initView, so that only one is ever added.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Reads the extras written by buildArgs under the same keys, and falls back to
     * ModelVersion.V2_0 when no model version is given. Every value is posted, so observers apply
     * the beans, the selected slot and FREE on a later main-thread pass.
     */
    fun handleArgs() {
        intent?.let {
            AppLogger.d("${TAG}", "handleArgs")
            modelVersion =
                it.getStringExtra("CropArgs_uris_model_version") ?: ModelVersion.V2_0.version
            val pickIndexTmp = it.getIntExtra("CropArgs_uris_position", 0)
            val bean0 = IntentCompat.getParcelableExtra(
                it,
                "CropImageArgs_uris0",
                PickImage::class.java
            )
            val bean1 = IntentCompat.getParcelableExtra(
                it,
                "CropImageArgs_uris1",
                PickImage::class.java
            )
            viewModel.pickImage0LiveData.postValue(bean0)
            viewModel.pickImage1LiveData.postValue(bean1)
            viewModel.currentImage.postValue(pickIndexTmp)
            viewModel.cropRatioLiveData.postValue(CropRatio.FREE)
        }
    }

    /**
     * Finishing through this dialog returns RESULT_OK with an empty list, unlike cancel, which
     * returns RESULT_CANCELED.
     */
    private fun showExitDialog() {
        CommonDialog.Builder().apply {
            title = getString(ResIds.c_ref_crop_dialog_title)
            message = getString(ResIds.c_ref_crop_dialog_content)
            leftButtonText = getString(CommonStringIds.cancel)
            rightButtonText = getString(ResIds.c_ref_crop_dialog_confirm)
            withRightCallback {
                finishWithBeanResult(resultKey, ArrayList())
            }
            withLeftCallback {
            }
        }.show()
    }

    /**
     * Cancel and back both end here, and the result is set to RESULT_CANCELED with no data.
     */
    override fun finish() {
        super.finish()
        setResult(Activity.RESULT_CANCELED, null)
    }

    /**
     * Returns a list of PickBean under the same keys as finishWithPickImageResult, then calls
     * super.finish to bypass the cancelled result set in finish.
     */
    private fun finishWithBeanResult(resultKey: String, resultList: ArrayList<PickBean>) {
        val res = Intent().apply {
            putExtra("result_key", resultKey)
            putParcelableArrayListExtra("result_list", resultList)
        }
        setResult(Activity.RESULT_OK, res)
        super.finish()
    }


    /**
     * Sent back under result_key so the caller can tell which request the list belongs to.
     */
    var resultKey: String = "CropArgs_img_result_uris"

    /**
     * Guard flag for syncFreeCropRatio. It is true only while the target view's window is being
     * updated.
     */
    private var isSyncingFreeCropRatio = false

    fun finishWithPickImageResult(resultKey: String, resultList: ArrayList<PickImage?>) {
        val res = Intent().apply {
            putExtra("result_key", resultKey)
            putParcelableArrayListExtra("result_list", resultList)
        }
        setResult(Activity.RESULT_OK, res)
        super.finish()
    }

    /**
     * Registered in a property initializer, so registration happens during construction, before
     * the activity starts, as registerForActivityResult requires.
     */
    private val pickImage =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            handlePickedUri(uri)
        }

    companion object {
        const val TAG = "ImgCropFragment"
        /**
         * Requires a FragmentActivity and throws ClassCastException otherwise. The callback
         * receives result_list, or null when the result carries no data.
         */
        fun launch(
            context: Context,
            img1: PickImage?,
            img2: PickImage?,
            position: Int,
            modelVersion: String?,
            cb: (ArrayList<PickImage?>?) -> Unit
        ) {
            val bundle = buildArgs(img1, img2, position, modelVersion)
            if (context is FragmentActivity) {
                ActivityLauncher.launch(
                    context.supportFragmentManager,
                    Intent(context, ImgCropActivity::class.java).apply {
                        putExtras(bundle)
                    },
                    ActivityResultCallback {
                        cb.invoke(it.data?.getParcelableArrayListExtra<PickImage?>("result_list"))
                    })
            } else {
                throw ClassCastException("Context无法转为FragmentActivity")
            }
        }

        /**
         * These keys must match the ones handleArgs reads. A null image or model version is stored
         * as given and handled on the reading side.
         */
        fun buildArgs(
            img1: PickImage?,
            img2: PickImage?,
            position: Int,
            modelVersion: String?
        ): Bundle {
            return Bundle().apply {
                putParcelable("CropImageArgs_uris0", img1)
                putParcelable("CropImageArgs_uris1", img2)
                putInt("CropArgs_uris_position", position)
                putString("CropArgs_uris_model_version", modelVersion)
            }
        }

        /**
         * A null URI means nothing was picked. A non-image URI is rejected with a toast before any
         * loading work starts. The rest runs on IO, and the loading indicator is dismissed in
         * finally on every path.
         */
        private fun ImgCropActivity.handlePickedUri(uri: Uri?) {
            if (uri != null) {
                val mimeType = ImageUtils.isImageUri(this, uri)
                if (!mimeType) {
                    ToastHelper.showToast("not_support_image_type")
                    return
                }
                LoadingUtils.attachWhenReady()
                lifecycleScope.launch(Dispatchers.IO) {
                    val logger = AppLogger
                    var showTooSmall: Pair<Int, Int>? = null
                    try {
                        // 1. Get image dimensions for size validation only
                        val size = ImageUtils.getImageSize(this@handlePickedUri, uri)
                        if (size == null) {
                            logger.w(TAG, "Failed to read image bounds for uri: $uri")
                            runOnUiThread { ToastHelper.showToast(ResIds.c_pick_media_err) }
                            return@launch
                        }
                        // Dimensions are read only for validation. A non-null result from
                        // checkImageSize skips loading, and that same value goes to
                        // showSizeWarning in finally.
                        val (w, h) = size.first.toInt() to size.second.toInt()
                        showTooSmall = ImageUtils.checkImageSize(w, h)
                        if (showTooSmall == null) {
                            // 2. Load bitmap via Coil, scaled to fit within 1080x1080
                            val imageLoader = SingletonImageLoader.get(this@handlePickedUri)
                            // Coil decodes the image to fit within 1080x1080 while keeping its
                            // aspect ratio. The saved copy, not the original, becomes the slot's
                            // origin URI.
                            val request = ImageRequest.Builder(this@handlePickedUri)
                                .data(uri)
                                .size(1080, 1080)
                                .scale(Scale.FIT)
                                .build()
                            val result = imageLoader.execute(request)
                            val bmp = (result as? SuccessResult)?.image?.toBitmap()

                            if (bmp == null) {
                                logger.w(TAG, "Coil returned null bitmap for uri: $uri")
                                return@launch
                            }

                            // 3. Save processed bitmap
                            val fileName = uri.toString().fileNameOf()
                            val file: File =
                                ImageUtils.saveBitmapAsWebp(
                                    fileName,
                                    bmp,
                                    ImageUtils.getModelImgDir(this@handlePickedUri, modelVersion)
                                )
                            // The image goes into the slot recorded in pickIndex with imageName
                            // "0" or "1", and that slot is then selected.
                            if (pickIndex == 0)
                                viewModel.pickImage0LiveData.postValue(
                                    PickImage(
                                        Uri.fromFile(file),
                                        imageName = "0"
                                    )
                                )
                            else
                                viewModel.pickImage1LiveData.postValue(
                                    PickImage(
                                        Uri.fromFile(file),
                                        imageName = "1"
                                    )
                                )
                            logger.d(TAG, "handle img==>: ${file.absolutePath}")
                            viewModel.currentImage.postValue(pickIndex)
                        }
                    } catch (e: Exception) {
                        logger.e(
                            TAG,
                            "Failed to load image from uri: $uri, error: ${e.message}",
                            e
                        )
                        runOnUiThread { ToastHelper.showToast(ResIds.c_pick_media_err) }
                    } finally {
                        LoadingUtils.dismissWhenReady()
                        ImageUtils.showSizeWarning(showTooSmall)
                    }
                }
            } else {
                AppLogger.d(TAG, "no media picked")
            }
        }
    }
}
