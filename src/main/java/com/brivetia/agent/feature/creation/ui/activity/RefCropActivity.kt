/*
 * Runs the crop page. initView reads the item list, start position and model version from the
 * intent, fills a horizontal list with PickDrag attached, and loads the chosen item into the crop
 * view in a coroutine after LoadingUtils.attachWhenReady. The adapter's selectedPosition decides
 * which item the crop view works on; tapping another item or deleting one reloads from it. Ratio
 * buttons write the chosen ratio into the selected image and into the view model, whose observer
 * sets the crop view's aspect ratio. Rotate, reset, pick and ratio taps do nothing unless
 * actionEnableLiveData is true.
 */
package com.brivetia.agent.feature.creation.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.IntentCompat
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.canhub.cropper.CropImageView
import com.brivetia.agent.feature.common.dialog.FaceInfoAuthDialog
import com.brivetia.agent.feature.common.dialog.LoadingUtils
import com.brivetia.agent.feature.creation.databinding.FragmentRefCropBinding
import com.brivetia.agent.feature.creation.databinding.RatioItemBinding
import com.brivetia.agent.feature.creation.ui.activity.viewmodel.RefCropVM
import com.brivetia.agent.feature.creation.ui.imgcrop.BaseFrameDataBindingActivity
import com.brivetia.agent.feature.creation.ui.imgcrop.ImageViews
import com.brivetia.agent.feature.creation.ui.imgcrop.ItemCountListener
import com.brivetia.agent.feature.creation.ui.imgcrop.PickBean
import com.brivetia.agent.feature.creation.ui.imgcrop.PickDrag
import com.brivetia.agent.feature.creation.ui.imgcrop.PickImageBean
import com.brivetia.agent.feature.creation.ui.imgcrop.PickImg1Adapter
import com.brivetia.agent.feature.creation.ui.imgcrop.constants.CropRatio
import com.brivetia.base.core.toast.ToastHelper
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppLogger
import unnamed.DispatcherHolder
import unnamed.ImageUtils2
import unnamed.LayoutIds6
import unnamed.clickThrottle
import unnamed.setOnDebouncedItemClickListener

/**
 * Crop page for the reference images: one crop view for the selected image, a reorderable list of
 * all images (subjects among them, which are shown but not cropped) and the ratio bar. Confirming
 * crops the selected image and returns every item under "CropArgs_ref_result_uris".
 */
class RefCropActivity :
    BaseFrameDataBindingActivity<FragmentRefCropBinding>(LayoutIds6.fragment_ref_crop) {

    val TAG = "RefCropActivity"

    val vm: RefCropVM by ViewModelLazy(
        RefCropVM::class,
        RefCropActivityViewModelStoreProvider(this),
        RefCropActivityViewModelFactory(this),
        RefCropActivityCreationExtras(null, this),
    )

    /** The folder name under which crops are saved; null saves them under "ref". */
    var modelVersion: String? = null

    val adapter = PickImg1Adapter(object : ItemCountListener {
        override fun onItemCountChanged(count: Int) {
            // The last image can't be deleted, so the page always has one to show.
            mBinding.btnDelete.visibility = if (count > 1) View.VISIBLE else View.GONE
        }
    })

    /**
     * Registered while the activity is being constructed, as the Activity Result API requires
     * before the activity starts; the pick button launches it.
     */
    private val pickImage =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            handlePickedUri(uri)
        }

    override fun initView() {
        mBinding.vm = vm
        modelVersion = intent.getStringExtra("CropArgs_uris_model_version")
        // A missing extra yields an empty list rather than null.
        val items = IntentCompat.getParcelableArrayListExtra(
            intent, "CropImageArgs_uris", PickBean::class.java
        ) ?: ArrayList()
        // With 3 items, a requested 5 becomes 2 and -1 becomes 0; with none, the upper bound
        // maxOf(-1, 0) keeps it at 0.
        val position = intent.getIntExtra("CropArgs_uris_position", 0).coerceIn(0, maxOf(items.size - 1, 0))
        mBinding.rvImg.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mBinding.rvImg.adapter = ConcatAdapter(adapter)
        PickDrag().setDataCallback(adapter).attachToRecyclerView(mBinding.rvImg)
        adapter.submitList(items)
        adapter.selectedPosition = position
        LoadingUtils.attachWhenReady()
        // The first argument is the index shown before; it is null here because nothing has been
        // shown yet.
        lifecycleScope.launch { setSelectedImage(null, position) }
    }

    override fun initListener() {
        // No result is set here, so the caller gets RESULT_CANCELED unless one was set earlier.
        mBinding.btnCancel.clickThrottle { finish() }
        mBinding.btnConfirm.clickThrottle {
            LoadingUtils.attachWhenReady()
            // LoadingUtils.attachWhenReady runs before the coroutine starts the confirm work.
            lifecycleScope.launch { finishWithCroppedImages() }
        }
        mBinding.ivPickImage.clickThrottle {
            // A null value, before the view model sets one, counts as disabled just like false.
            if (vm.actionEnableLiveData.value != true) return@clickThrottle
            FaceInfoAuthDialog.ensureAuthorized {
                // The picker opens only from inside the FaceInfoAuthDialog.ensureAuthorized block
                // and is limited to images; handlePickedUri still checks the type of what comes
                // back.
                pickImage.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            }
        }
        mBinding.clRotate.clickThrottle {
            // Each tap adds 90 degrees. Once rotatedDegrees is nonzero, shouldCrop returns true
            // even when the rect covers the whole image.
            if (vm.actionEnableLiveData.value == true) mBinding.cropImageView.rotateImage(90)
        }
        mBinding.clReset.clickThrottle {
            if (vm.actionEnableLiveData.value == true) mBinding.cropImageView.resetCropRect()
        }
        mBinding.btnDelete.clickThrottle {
            // Checked again at tap time, so with one item left a tap does nothing even if the
            // button is still visible.
            if (adapter.itemCount <= 1) return@clickThrottle
            adapter.removeAt(adapter.selectedPosition)
            LoadingUtils.attachWhenReady()
            // The removed image no longer exists, so there is no previous index to hand over;
            // whatever selectedPosition holds after removeAt is loaded.
            lifecycleScope.launch { setSelectedImage(null, adapter.selectedPosition) }
        }
        adapter.setOnDebouncedItemClickListener { _, _, position ->
            val last = adapter.selectedPosition
            if (last == position) return@setOnDebouncedItemClickListener
            adapter.selectedPosition = position
            LoadingUtils.attachWhenReady()
            // The selection moves before the coroutine starts, and last passes along the index
            // that was on screen.
            lifecycleScope.launch { setSelectedImage(last, position) }
        }
        ratioItems().forEach { (ratio, item) ->
            item.root.clickThrottle {
                if (vm.actionEnableLiveData.value != true) return@clickThrottle
                (adapter.items.getOrNull(adapter.selectedPosition) as? PickImageBean)?.image?.cropRatio = ratio.name
                vm.cropRatioLiveData.value = ratio
            }
        }
    }

    override fun initObserver() {
        // Arguments are width then height, so R916 gives a frame 9 wide by 16 tall; FREE and an
        // unset value both remove the lock.
        vm.cropRatioLiveData.observe(this, RefCropObserver { ratio ->
            val cropView = mBinding.cropImageView
            when (ratio) {
                CropRatio.R169 -> cropView.setAspectRatio(16, 9)
                CropRatio.R916 -> cropView.setAspectRatio(9, 16)
                CropRatio.R11 -> cropView.setAspectRatio(1, 1)
                CropRatio.R34 -> cropView.setAspectRatio(3, 4)
                CropRatio.R43 -> cropView.setAspectRatio(4, 3)
                CropRatio.FREE, null -> cropView.clearAspectRatio()
            }
        })
        vm.subjectLiveData.observe(this, RefCropObserver { element ->
            if (element == null) return@RefCropObserver
            // The first component's content is the image source; with no components, null is
            // passed to loadImage.
            ImageViews.loadImage(mBinding.ivSubject, element.components.firstOrNull()?.content)
            mBinding.tvSubjectName.text = element.name
        })
    }

    private fun ratioItems(): List<Pair<CropRatio, RatioItemBinding>> = listOf(
        CropRatio.FREE to mBinding.rFree,
        CropRatio.R916 to mBinding.r916,
        CropRatio.R34 to mBinding.r34,
        CropRatio.R11 to mBinding.r11,
        CropRatio.R43 to mBinding.r43,
        CropRatio.R169 to mBinding.r169,
    )

    fun scrollToRatioButton(ratio: CropRatio) {
        // first throws if no entry matches, which cannot happen while every CropRatio constant is
        // in ratioItems.
        val item = ratioItems().first { it.first == ratio }.second.root
        // item.left is read when the post runs, not when it is queued.
        mBinding.hsvRatio.post { mBinding.hsvRatio.smoothScrollTo(item.left, 0) }
    }

    /** A crop covering the whole image without rotation leaves the image as it is. */
    private fun shouldCrop(cropView: CropImageView): Boolean {
        // A missing rect counts as needing a crop; cropCurrent's catch around getCroppedImage then
        // decides whether anything comes of it.
        val cropRect = cropView.cropRect ?: return true
        val wholeRect = cropView.wholeImageRect ?: return true
        // For example, a 1000x800 image whose rect still spans 0,0 to 1000,800 at 0 degrees is
        // left alone, while the same rect after one rotate tap is cropped.
        return wholeRect != cropRect || cropView.rotatedDegrees != 0
    }

    /**
     * Crops what the crop view shows into the item at [index] (its cropFilePath and cropRatio).
     * Null when that item is not a picked image, false when nothing was cropped, true when a crop
     * file was written.
     */
    suspend fun cropCurrent(index: Int): Boolean? {
        // Any item that is not a PickImageBean, or an index past the end, returns null before the
        // crop view is touched.
        val bean = adapter.items.getOrNull(index) as? PickImageBean ?: return null
        val cropView = mBinding.cropImageView
        if (!shouldCrop(cropView)) return false
        // A thrown exception and a null bitmap both end in false; only the exception is logged.
        val bitmap = try {
            cropView.getCroppedImage()
        } catch (e: Exception) {
            AppLogger.e(TAG, "cropCurrent $index: ${e.message}", e)
            null
        } ?: return false
        // The file is written on the IO dispatcher, and the coroutine resumes on the caller's
        // dispatcher to update the bean.
        val file = withContext(DispatcherHolder.io()) {
            try {
                saveCroppedFile("${bean.image.imageName}_${System.currentTimeMillis()}.webp", bitmap, this@RefCropActivity)
            } catch (e: Exception) {
                AppLogger.e(TAG, "cropCurrent save $index: ${e.message}", e)
                null
            }
        } ?: return false
        // The bean changes only after a file exists; an unset ratio is recorded as FREE.
        bean.image.cropFilePath = file.absolutePath
        bean.image.cropRatio = (vm.cropRatioLiveData.value ?: CropRatio.FREE).name
        return true
    }

    fun saveCroppedBitmap(path: String, bitmap: Bitmap, activity: RefCropActivity): File? =
        saveCroppedFileOrNull(path, bitmap, activity)

    fun applyCroppedFile(index: Int, file: File, bean: PickBean) {
        showCroppedPickImage(this, index, file, bean)
    }

    /** A null uri means the picker was dismissed. */
    private fun handlePickedUri(uri: Uri?) {
        if (uri == null) {
            AppLogger.d(TAG, "no media picked")
            return
        }
        if (!ImageUtils2.isImageUri(this, uri)) {
            ToastHelper.showToast("not_support_image_type")
            return
        }
        LoadingUtils.attachWhenReady()
        // Runs on the IO dispatcher inside lifecycleScope, so the work is cancelled if the
        // activity is destroyed.
        lifecycleScope.launch(DispatcherHolder.io()) { pickAndCropImage(uri) }
    }

    fun finishWithPickImageResult(resultKey: String, resultList: List<PickBean>, reason: String) {
        AppLogger.i(TAG, "<======finish with result ($reason): ${resultList.size}")
        val res = Intent().apply {
            putExtra("result_key", resultKey)
            putParcelableArrayListExtra("result_list", ArrayList(resultList))
        }
        setResult(Activity.RESULT_OK, res)
        finish()
    }

    override fun isImmersiveStatusBar(): Boolean {
        return false
    }
}
