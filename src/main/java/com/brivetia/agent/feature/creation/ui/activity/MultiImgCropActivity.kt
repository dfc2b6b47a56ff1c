/*
 * Lets the user crop several images at once, each in its own CropImageView. The views are stacked
 * in one FrameLayout, and only the selected one is visible while a thumbnail strip switches
 * between them. A caller starts it with launch or createArguments, which pass the list and start
 * index in a Bundle; initView reads them back, fills the adapter and builds the crop views. The
 * list index, the thumbnail position and the flCrop child index must always refer to the same
 * image. The shared state is images, currentIndex and cropRatio. Ratio buttons apply one aspect
 * ratio to every view. In free mode, releasing a crop window copies its width-to-height ratio to
 * the other views through syncFreeCropRatio and calculateSyncedRect. Confirm crops each changed
 * image to a WebP file in sequence and returns the updated list under "result_list".
 */
package com.brivetia.agent.feature.creation.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.RectF
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import androidx.core.view.children
import androidx.core.view.get
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import coil3.load
import coil3.request.crossfade
import coil3.size.Scale
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import com.chad.library.adapter4.BaseQuickAdapter
import com.brivetia.agent.feature.common.dialog.FaceInfoAuthDialog
import com.brivetia.agent.feature.common.dialog.LoadingUtils
import com.brivetia.agent.feature.common.ui.BaseViduActivity
import com.brivetia.agent.feature.creation.databinding.ActivityMultiImgCropBinding
import com.brivetia.agent.feature.creation.databinding.ItemMultiImgCropThumbBinding
import com.brivetia.agent.feature.creation.ui.imgcrop.PickImage
import com.brivetia.agent.feature.creation.ui.imgcrop.constants.CropRatio
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.ActivityLauncher
import unnamed.AppContextHolder
import unnamed.CacheDirHolder
import unnamed.ColorResources
import unnamed.CropResult
import unnamed.IconResIds
import unnamed.getDisplayedImageBounds
import unnamed.setOnDebouncedItemClickListener
import unnamed.clickThrottle
import unnamed.updateCropWindowRect

class MultiImgCropActivity :  BaseViduActivity<ActivityMultiImgCropBinding>() {

    companion object {

        /**
         * Payload tag for notifyItemChanged, so the payload overload of onBindViewHolder only
         * repaints the selection background and does not reload the thumbnail.
         */
        private const val PAYLOAD_SELECTION = "payload_selection"

        /**
         * 启动裁剪页面并返回裁剪结果。
         * @param context 必须是 FragmentActivity 实例
         */
        fun launch(
            context: Context,
            list: ArrayList<PickImage>,
            currentIndex: Int,
            callback: (ArrayList<PickImage>?) -> Unit,
        ) {
            // The callback gets the list stored under "result_list", or null when the result has
            // no data, as happens when the screen closes through cancel without setResult.
            val arguments = createArguments(list, currentIndex)
            val resultCallback = ActivityResultCallback<ActivityResult> { result ->
                callback(result.data?.getParcelableArrayListExtra<PickImage>("result_list"))
            }
            // This check runs before anything is launched, so a context that is not a
            // FragmentActivity throws and no screen opens.
            if (context !is FragmentActivity) {
                throw ClassCastException("Context\u65e0\u6cd5\u8f6c\u4e3aFragmentActivity")
            }
            val fragmentManager: FragmentManager = context.supportFragmentManager
            val intent = Intent(context, MultiImgCropActivity::class.java)
            intent.putExtras(arguments)
            ActivityLauncher.launch(fragmentManager, intent, resultCallback)
        }

        /**
         * 创建传递给 Activity 的 Bundle 参数。
         */
        fun createArguments(
            list: ArrayList<PickImage>,
            currentIndex: Int,
        ): Bundle {
            // These keys must match the ones read in initView; the index picks which image is
            // visible and highlighted first.
            return Bundle().apply {
                putParcelableArrayList("CropImageArgs_uris", list)
                putInt("CropArgs_uris_position", currentIndex)
            }
        }
    }

    /**
     * Working list; entry i belongs to thumbnail position i and flCrop child i. pickSingleImage
     * replaces entries in place and never resizes the list.
     */
    private var images: MutableList<PickImage> = ArrayList()
    /**
     * Changed only by thumbnail clicks; the rotate, reset and pick actions and the adapter's
     * highlight all read it.
     */
    private var currentIndex: Int = 0
    /**
     * Counts initial loads that finished without an error; the one-time free-ratio sync runs when
     * the count equals images.size.
     */
    private var loadedCount = 0
    private var cropRatio: CropRatio = CropRatio.FREE

    private val thumbAdapter = ThumbAdapter()

    /**
     * Full binds load the thumbnail image, while payload binds only swap the checked or unchecked
     * background.
     */
    inner class ThumbAdapter :
        BaseQuickAdapter<PickImage, ThumbAdapter.VH>(emptyList()) {

        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): VH {
            return VH(parent)
        }

        override fun onBindViewHolder(holder: VH, position: Int, item: PickImage?) {
            if (item == null) return
            // The highlight compares against currentIndex at bind time. The click handler assigns
            // the new index right after notifyItemChanged, and the rebind runs later, so it sees
            // the new value.
            holder.binding.flRoot.setBackgroundResource(
                if (position == currentIndex) {
                    IconResIds.shape_crop_img_checked
                } else {
                    IconResIds.shape_crop_img_uncheck
                }
            )
            // A cropped file that still exists on disk wins over the original, so a list passed
            // back in after an earlier crop shows the cropped version.
            val filePath = item.cropFilePath
            val data = if (filePath != null && File(filePath).exists()) {
                filePath
            } else {
                item.originUri
            }
            // 使用 Coil 加载缩略图
            holder.binding.ivThumb.load(data) {
                crossfade(true)
                scale(Scale.FILL)
            }
        }

        override fun onBindViewHolder(
            holder: VH,
            position: Int,
            item: PickImage?,
            payloads: List<Any>
        ) {
            // With no payload, the base class does a normal full bind; any payload, such as
            // PAYLOAD_SELECTION, only changes the background.
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, item, payloads)
            } else {
                // 只更新选中背景，不重新加载图片
                holder.binding.flRoot.setBackgroundResource(
                    if (position == currentIndex) {
                        IconResIds.shape_crop_img_checked
                    } else {
                        IconResIds.shape_crop_img_uncheck
                    }
                )
            }
        }

        // Builds a copy with one entry replaced and submits it; an index outside the current items
        // is ignored.
        fun updateItem(index: Int, item: PickImage) {
            if (index in items.indices) {
                val newList = items.toMutableList()
                newList[index] = item
                submitList(newList)
            }
        }

        // Inflates the thumbnail layout without attaching it to parent; the RecyclerView attaches
        // it later.
        inner class VH(
            parent: ViewGroup,
            val binding: ItemMultiImgCropThumbBinding = ItemMultiImgCropThumbBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        ) : RecyclerView.ViewHolder(binding.root)
    }

    /**
     * Order matters: images must be set before addCropImageViews builds one view per entry, and
     * updateRatioSelection comes last because it loops over those views. A missing list becomes
     * empty, so no crop views are created.
     */
    override fun initView() {
        images =
            IntentCompat.getParcelableArrayListExtra(
                intent,
                "CropImageArgs_uris",
                PickImage::class.java
            ) ?: ArrayList<PickImage>()
        currentIndex = intent.getIntExtra("CropArgs_uris_position", 0)
        // thumbs
        mBinding.rvThumbs.adapter = thumbAdapter
        thumbAdapter.submitList(images)
        addCropImageViews()
        updateRatioSelection(cropRatio)
    }

    /**
     * Views are added in list order, so the flCrop child index equals the image index. All views
     * fill the frame and stack; the unselected ones are INVISIBLE rather than GONE, so they stay
     * laid out and keep crop windows for syncing.
     */
    private fun addCropImageViews() {
        // Uses the activity's display metrics; the crop options below convert their dp values
        // through AppContextHolder instead.
        val dpToPx: (Float) -> Float = { dp ->
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                resources.displayMetrics
            )
        }
        images.forEachIndexed { index, img ->
            val cropView = CropImageView(this).apply {
                setBackgroundColor(ContextCompat.getColor(this@MultiImgCropActivity, ColorResources.ratio_uncheck_bg))
                setImageCropOptions(
                    CropImageOptions().apply {
                        guidelines = CropImageView.Guidelines.ON
                        // Zoom is capped at 4 and the crop window cannot shrink below 50dp on
                        // either side.
                        maxZoom = 4
                        minCropWindowWidth = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 50f, AppContextHolder.context.resources.displayMetrics
                        ).toInt()
                        minCropWindowHeight = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 50f, AppContextHolder.context.resources.displayMetrics
                        ).toInt()
                        borderCornerColor = ContextCompat.getColor(this@MultiImgCropActivity, android.R.color.white)
                        borderCornerLength = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 25f, AppContextHolder.context.resources.displayMetrics
                        )
                        borderCornerOffset = 0.0f
                        borderCornerThickness = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 4f, AppContextHolder.context.resources.displayMetrics
                        )
                        borderLineThickness = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 1f, AppContextHolder.context.resources.displayMetrics
                        )
                        multiTouchEnabled = true
                    }
                )
                visibility = if (index == currentIndex) View.VISIBLE else View.INVISIBLE
                // load image
                setOnSetImageUriCompleteListener { _, _, error ->
                    if (error == null) {
                        loadedCount += 1
                        if (loadedCount == images.size) {
                            syncInitialCropFromSelected()
                        }
                    }
                }
                setImageUriAsync(img.originUri)
                // In free mode, finishing a drag in any view pushes that window's ratio to every
                // other view; fixed-ratio modes already share one ratio.
                setOnSetCropOverlayReleasedListener {
                    if (cropRatio == CropRatio.FREE) {
                        syncFreeCropRatio(this)
                    }
                }
            }.also {
                val params = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // Every view gets the same margins, 4dp left and right and 10dp on top, so the
                // stacked views line up exactly.
                params.leftMargin = dpToPx(4f).toInt()
                params.rightMargin = dpToPx(4f).toInt()
                params.topMargin = dpToPx(10f).toInt()
                mBinding.flCrop.addView(it, params)
            }
        }
    }

    override fun initListener() {
        mBinding.ivPickImage.clickThrottle {
            pickSingleImage()
        }
        mBinding.rFree.clickThrottle { updateRatioSelection(CropRatio.FREE) }
        mBinding.r916.clickThrottle { updateRatioSelection(CropRatio.R916) }
        mBinding.r34.clickThrottle { updateRatioSelection(CropRatio.R34) }
        mBinding.r11.clickThrottle { updateRatioSelection(CropRatio.R11) }
        mBinding.r43.clickThrottle { updateRatioSelection(CropRatio.R43) }
        mBinding.r169.clickThrottle { updateRatioSelection(CropRatio.R169) }
        // rotate selected
        mBinding.clRotate.clickThrottle {
            // Finds the visible view by child index. Each tap turns it another 90 degrees, and
            // needsCrop later treats any nonzero rotation as a change.
            val child = mBinding.flCrop[currentIndex] as? CropImageView
            child?.rotateImage(90)

        }
        // reset selected to original
        mBinding.clReset.clickThrottle {
            // Reloads originUri, which drops rotation and crop window changes. After
            // pickSingleImage this is the newly picked image. The reload fires whatever
            // image-complete listener the view still holds.
            val target = mBinding.flCrop[currentIndex] as? CropImageView
            target?.setImageUriAsync(images[currentIndex].originUri)
        }
        mBinding.btnCancel.clickThrottle {
            // Finishing without setResult makes the launch callback receive null.
            finish()
        }
        mBinding.btnConfirm.clickThrottle {
            confirmCrop()
        }
        // Hides the old view, shows the new one, repaints both thumbnails through the payload,
        // then stores the index. Clicking the already selected item hides and then re-shows the
        // same view, so it stays visible.
        thumbAdapter.setOnDebouncedItemClickListener { _, _, position ->
            // 变更选中项
            mBinding.flCrop[currentIndex].let { view ->
                (view as? CropImageView)?.visibility = View.INVISIBLE
            }
            mBinding.flCrop[position].let { view ->
                (view as? CropImageView)?.visibility = View.VISIBLE
            }
            // 局部刷新：旧项与新项（通过 payload 仅更新边框/背景）
            thumbAdapter.notifyItemChanged(currentIndex, PAYLOAD_SELECTION)
            thumbAdapter.notifyItemChanged(position, PAYLOAD_SELECTION)
            currentIndex = position
        }
    }

    /**
     * Replaces the current image with a newly picked one, keeping imageName. cropFilePath is set
     * to null so the thumbnail falls back to the new originUri.
     */
    private fun pickSingleImage() {
        FaceInfoAuthDialog.ensureAuthorized {
            CropResult.pickImage(this, { localImage ->
                // 1. 更新数据源
                val image = PickImage(
                    originUri = localImage,
                    cropFilePath = null,
                    imageName = images[currentIndex].imageName,
                )
                // The list and adapter are updated before the new image loads, so the thumbnail
                // changes even if the crop view lookup below fails.
                images[currentIndex] = image
                thumbAdapter.updateItem(currentIndex, image)
                // 2. 加载新图到当前裁剪视图
                val currentCropView = mBinding.flCrop[currentIndex] as? CropImageView
                    ?: return@pickImage

                // This one-shot listener replaces the initial counting one and clears itself on
                // first completion, whether or not the load failed. The new image resets the crop
                // window, so the current ratio is applied again.
                currentCropView.setOnSetImageUriCompleteListener { _, _, _ ->
                    currentCropView.setOnSetImageUriCompleteListener(null)

                    // 使用当前选中的比例(cropRatio)来重置裁剪窗口
                    applyRatio(currentCropView, cropRatio)

                    // 3. 如果是 Free 模式，尝试从其他图片同步比例
                    if (cropRatio == CropRatio.FREE) {
                        // Picks the first other view in child order that has a crop window. It is
                        // used as the source, so its ratio is pushed to every view including this
                        // new one, and the rest are re-centred and clamped again.
                        val targetCropView =
                            mBinding.flCrop.children.filterIsInstance<CropImageView>().firstOrNull {
                                it != currentCropView && it.cropWindowRect != null
                            }

                        if (targetCropView != null) {
                            syncFreeCropRatio(targetCropView)
                        }
                    }
                }

                // Loading starts only after the listener is set, so the completion cannot be
                // missed.
                currentCropView.setImageUriAsync(localImage)
            })
        }
    }

    /**
     * FREE clears the ratio; every other mode fixes width to height as named. For example, R916
     * sets 9 wide by 16 high.
     */
    private fun applyRatio(imgView: CropImageView, ratio: CropRatio) {
        when (ratio) {
            CropRatio.FREE -> imgView.clearAspectRatio()
            CropRatio.R169 -> imgView.setAspectRatio(16, 9)
            CropRatio.R916 -> imgView.setAspectRatio(9, 16)
            CropRatio.R43 -> imgView.setAspectRatio(4, 3)
            CropRatio.R34 -> imgView.setAspectRatio(3, 4)
            CropRatio.R11 -> imgView.setAspectRatio(1, 1)
        }
    }

    /**
     * 根据目标长宽比，计算出与原 Rect 中心对齐且完全在图片范围内的新 Rect
     */
    private fun calculateSyncedRect(
        targetRatio: Float,
        originalRect: RectF,
        imageRect: RectF
    ): RectF {
        // Worked example with ratio 1, original (100,100,300,200) and image (0,0,250,400). The
        // size becomes 200 by 200 around centre (200,150), giving (100,50,300,250). The right edge
        // is past 250, so the box shifts left 50, ending at (50,50,250,250).
        val cx = originalRect.centerX()
        val cy = originalRect.centerY()
        val originalW = originalRect.width()

        // 1. 试图保持宽度，计算对应的高度
        var newW = originalW
        // targetRatio is width divided by height, so height is width divided by it.
        var newH = newW / targetRatio

        // 2. 如果高度超过图片高度，反算宽度（按高度限制）
        if (newH > imageRect.height()) {
            newH = imageRect.height()
            newW = newH * targetRatio
        }

        // 3. 如果宽度超过图片宽度（可能因为之前按高度缩放后宽度反超，或者原始宽度本身就很大），再次限制
        if (newW > imageRect.width()) {
            newW = imageRect.width()
            newH = newW / targetRatio
        }

        // 4. 计算期望的 LTRB
        var newL = cx - newW / 2f
        var newR = cx + newW / 2f
        var newT = cy - newH / 2f
        var newB = cy + newH / 2f

        // 5. 边界修正（推挤）
        // 如果左越界，向右推
        if (newL < imageRect.left) {
            val overlap = imageRect.left - newL
            newL += overlap
            newR += overlap
        }
        // 如果右越界，向左推
        if (newR > imageRect.right) {
            val overlap = newR - imageRect.right
            newL -= overlap
            newR -= overlap
        }
        // 如果上越界，向下推
        if (newT < imageRect.top) {
            val overlap = imageRect.top - newT
            newT += overlap
            newB += overlap
        }
        // 如果下越界，向上推
        if (newB > imageRect.bottom) {
            val overlap = newB - imageRect.bottom
            newT -= overlap
            newB -= overlap
        }

        // 6. 经过上面的修正，结果保持比例并位于图片范围内
        return RectF(newL, newT, newR, newB)
    }

    /**
     * The source window's width over height becomes the ratio for all other views; their own
     * centre is kept where possible.
     */
    private fun syncFreeCropRatio(sourceView: CropImageView) {
        // 1. 获取目标比例（基准）
        val sourceRect = sourceView.cropWindowRect ?: return
        val targetRatio = sourceRect.width() / sourceRect.height()
        
        // Returns for a ratio of 0 or below, for example a zero-width source window.
        if (targetRatio <= 0) return

        // 2. 遍历所有视图进行同步
        for (i in 0 until mBinding.flCrop.childCount) {
            val targetView = mBinding.flCrop.getChildAt(i)
            if (targetView == sourceView) continue // 跳过源头
            
            val cropView = targetView as? CropImageView ?: continue
            
            // 获取目标视图的当前裁剪框和图片边界
            // 对于自由裁剪，我们要保持当前的“位置”（中心点）尽量不变，
            // 只改变“比例”，并确保它在图片内。
            // 如果图片和框比例差异巨大（例如图片是竖长条，裁剪框是正方形），
            // 强制转换可能会导致裁剪框超出图片边界，这里需要做收缩。
            
            val currentCropRect = cropView.cropWindowRect ?: continue
            // Views whose crop window or displayed image bounds are null are skipped and keep
            // their current window.
            val imageRect = getDisplayedImageBounds(cropView) ?: continue
            
            // 核心算法：以当前中心为基础，按照新比例修改宽/高，并确保不出框
            val newRect = calculateSyncedRect(targetRatio, currentCropRect, imageRect)
            
            updateCropWindowRect(cropView, newRect)
        }
    }

    /**
     * Runs once all initial loads succeed, and only in free mode. The view at currentIndex becomes
     * the source, and post defers the sync until after the load callback returns.
     */
    private fun syncInitialCropFromSelected() {
        if (cropRatio != CropRatio.FREE) return
        val index = currentIndex
        val baseView = mBinding.flCrop.getChildAt(index) as? CropImageView ?: return

        baseView.post {
            syncFreeCropRatio(baseView)
        }
    }

    /**
     * Stores the mode, highlights the one matching button and applies the ratio to every crop
     * view. The cast assumes every flCrop child is a CropImageView. Choosing FREE clears ratios
     * but does not sync them.
     */
    private fun updateRatioSelection(selected: CropRatio) {
        cropRatio = selected
        val checked = ContextCompat.getDrawable(this, IconResIds.shape_ratio_checked)
        val unchecked = ContextCompat.getDrawable(this, IconResIds.shape_ratio_uncheck)
        
        mBinding.rFree.background = if (selected == CropRatio.FREE) checked else unchecked
        mBinding.r916.background = if (selected == CropRatio.R916) checked else unchecked
        mBinding.r34.background = if (selected == CropRatio.R34) checked else unchecked
        mBinding.r11.background = if (selected == CropRatio.R11) checked else unchecked
        mBinding.r43.background = if (selected == CropRatio.R43) checked else unchecked
        mBinding.r169.background = if (selected == CropRatio.R169) checked else unchecked
        
        for (i in 0 until mBinding.flCrop.childCount) {
            val imgView = mBinding.flCrop.getChildAt(i) as CropImageView
            applyRatio(imgView, selected)
        }
    }

    private fun confirmCrop() {
        // 挂起返回裁剪后文件的路径
        suspend fun awaitCroppedUri(
            cropImageView: CropImageView
        ) : String? {
            // The listener is set before the crop starts, then removes itself and resumes with the
            // output file's path, or null on failure. Cancelling the coroutine also removes it.
            return suspendCancellableCoroutine { cont ->
                val listener = CropImageView.OnCropImageCompleteListener { _, result ->
                    cropImageView.setOnCropImageCompleteListener(null)
                    cont.resume(if (result.isSuccessful) result.uriContent?.path else null)
                }
                cropImageView.setOnCropImageCompleteListener(listener)
                cont.invokeOnCancellation {
                    cropImageView.setOnCropImageCompleteListener(null)
                }
                // Output goes to an img folder in the cache, named by the current time in
                // milliseconds; mkdirs creates the folder on first use.
                val file = File(CacheDirHolder.cacheDir(), "img/crop_${System.currentTimeMillis()}.webp")
                file.parentFile?.mkdirs() // 确保父目录存在
                @Suppress("DEPRECATION")
                val format = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Bitmap.CompressFormat.WEBP_LOSSY
                } else {
                    Bitmap.CompressFormat.WEBP
                }
                cropImageView.croppedImageAsync(format, 90,
                    customOutputUri = Uri.fromFile(file))
            }
        }

        // Returns true when either rect is unknown, the crop differs from the whole image, or the
        // image is rotated. An untouched, unrotated view returns false, so its original passes
        // through.
        fun needsCrop(imgView: CropImageView): Boolean {
            val cropRect = imgView.cropRect ?: return true
            val wholeRect = imgView.wholeImageRect ?: return true
            return wholeRect != cropRect || imgView.rotatedDegrees != 0
        }

        // Images are processed in list order, one crop awaited at a time, and lifecycleScope
        // cancels the loop if the activity is destroyed. Any failed crop hides the loading dialog
        // and returns with no result, leaving the screen open.
        this.lifecycleScope.launch {
            val resultList = ArrayList<PickImage>()
            LoadingUtils.attachWhenReady()
            for (i in images.indices) {
                val imgView = mBinding.flCrop[i] as? CropImageView
                val selectImage = images[i]
                if (imgView == null || !needsCrop(imgView)) {
                    // Unchanged entries keep their existing cropFilePath through copy; only the
                    // size is filled in, and it is 0 when no view exists.
                    val cropRect = imgView?.cropRect
                    resultList.add(
                        selectImage.copy(
                            cropWidth = cropRect?.width() ?: 0,
                            cropHeight = cropRect?.height() ?: 0
                        )
                    )
                } else {
                    // The crop rect size is read before cropping starts and stored with the new
                    // file path.
                    val cropRect = imgView.cropRect
                    val path = awaitCroppedUri(imgView)
                    if (path == null) {
                        LoadingUtils.dismissWhenReady()
                        return@launch
                    }
                    resultList.add(
                        selectImage.copy(
                            cropFilePath = path,
                            cropWidth = cropRect?.width() ?: 0,
                            cropHeight = cropRect?.height() ?: 0
                        )
                    )
                }
            }
            // The list is only returned after every image succeeded, in the same order as images.
            LoadingUtils.dismissWhenReady()
            setResult(
                RESULT_OK,
                Intent().apply { putParcelableArrayListExtra("result_list", resultList) }
            )
            finish()
        }

    }

    /**
     * Returns false so this screen reports that it does not use the base class's immersive status
     * bar.
     */
    override fun isImmersiveStatusBar(): Boolean {
        return false
    }
}
