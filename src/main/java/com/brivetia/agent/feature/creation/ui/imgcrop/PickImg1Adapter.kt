/*
 * Shows PickBean items in a selectable strip. PickImageBean rows show a circular thumbnail, and
 * SubjectImageBean rows show a thumbnail with an icon-prefixed label. selectedPosition marks the
 * one highlighted row. Its setter sends payload refreshes, which the payload bind turns into a
 * background swap only, while a full bind picks the look by item type. Each add, remove or replace
 * override calls the base adapter first, then reports the new item count to itemCountListener. The
 * DragAndSwipeDataCallback hooks keep the selection index on the right item when rows are dragged
 * or swiped away.
 */
package com.brivetia.agent.feature.creation.ui.imgcrop

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.dragswipe.listener.DragAndSwipeDataCallback
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.brivetia.agent.feature.creation.databinding.PickImg1ItemBinding
import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.CenteredImageSpan
import unnamed.ColorResources
import unnamed.DimensionUtils
import unnamed.DrawableIds
import unnamed.IconResIds
import unnamed.LayoutIds6

/**
 * 数据的类型是PickBean , Item数据的绑定是PickImg1ItemBinding
 */
class PickImg1Adapter(private  val itemCountListener: ItemCountListener)
    : BaseQuickAdapter<PickBean, DataBindingHolder<PickImg1ItemBinding>>(), DragAndSwipeDataCallback {

    /**
     * The setter ignores unchanged values and otherwise sends a payload to both the old and the
     * new row, so only their backgrounds are redrawn; moving from 1 to 3 refreshes rows 1 and 3.
     */
    var selectedPosition: Int = 0
        set(value) {
            if (field == value) return
            val oldPosition = field
            field = value
            // 这里代码 就是指的是 改变 payload (负载) 的 字串 刷新item
            notifyItemChanged(oldPosition, "1")
            notifyItemChanged(field, "1")
        }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): DataBindingHolder<PickImg1ItemBinding> {
        return DataBindingHolder(LayoutIds6.pick_img1_item, parent)
    }

    /**
     * A null item draws the add placeholder and stops. A PickImageBean or SubjectImageBean is
     * bound and returns early, and any other PickBean subtype reaches the final throw.
     */
    override fun onBindViewHolder(holder: DataBindingHolder<PickImg1ItemBinding>, position: Int, bean: PickBean?) {
        bean.let {
            val item = bean
            if (bean == null) {
                holder.binding.ivImg.setImageResource(DrawableIds.shape_pick_img_add)
                return
            }

            // 选中效果改变
            holder.binding.clRoot.background = ContextCompat.getDrawable(
                context,
                if (position == selectedPosition) DrawableIds.shape_crop_img_checked else DrawableIds.shape_crop_img_uncheck
            )

            if (item is PickImageBean) {
                val pickImageInfo = item.image

                // Prefers the cropped file once one exists and falls back to the original Uri.
                holder.binding.ivImg.loadImage(pickImageInfo.cropFilePath ?: pickImageInfo.originUri) {
                    applyPickImageOptions(pickImageInfo)
                }
                holder.binding.tvName.text = pickImageInfo.imageName
                holder.binding.tvName.setTextColor( ContextCompat.getColor(context, ColorResources.white) )
                holder.binding.tvName.visibility = View.GONE
                return
            }
            if (item is SubjectImageBean) {
                // An empty element id selects the warning look: the warning drawable, the grey
                // reference icon and dimmed text. Otherwise the first component's content is
                // loaded as the thumbnail.
                if (item.element.id.isEmpty()) {
                    holder.binding.ivImg.loadImage(DrawableIds.shape_subject_warning) {
                        applyThumbnailOptions()
                    }
                    holder.binding.tvName.text = SpannedString(SpannableStringBuilder().apply {
                        // The label is an icon scaled to a 14dp square, followed by the element
                        // name. The icon covers a placeholder text run, because a span needs
                        // characters to attach to.
                        val span = CenteredImageSpan(
                            drawable = ContextCompat.getDrawable(context, DrawableIds.ic_references_grey)!!.apply {
                                setBounds(0, 0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, AppContextHolder.context.resources.displayMetrics).toInt(), TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, AppContextHolder.context.resources.displayMetrics).toInt())
                            }
                        )
                        val start = length
                        append("<img/>")
                        // SPAN_INCLUSIVE_EXCLUSIVE ends the span at the placeholder, so the name
                        // appended next stays plain text.
                        setSpan(span, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        append(item.element.name)
                    })
                    holder.binding.tvName.setTextColor( ContextCompat.getColor(context, ColorResources.trans20) )
                } else {
                    // Uses only the first component, or null when there are none.
                    holder.binding.ivImg.loadImage(item.element.components.firstOrNull()?.content) {
                        applySubjectWarningOptions()
                    }
                    holder.binding.tvName.text = SpannedString(SpannableStringBuilder().apply {
                        val span = CenteredImageSpan(
                            drawable = ContextCompat.getDrawable(context, IconResIds.common_ic_subject)!!.apply {
                                setBounds(0, 0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, AppContextHolder.context.resources.displayMetrics).toInt(), TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, AppContextHolder.context.resources.displayMetrics).toInt())
                            }
                        )
                        val start = length
                        append("<img/>")
                        setSpan(span, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        append(item.element.name)
                    })
                    holder.binding.tvName.setTextColor( ContextCompat.getColor(context, ColorResources.c_img_label_blue) )

                }
                holder.binding.tvName.visibility = View.VISIBLE

                return
            }
        }
        throw NoWhenBranchMatchedException()
    }

    /**
     * Any non-empty payload, such as the one from the selectedPosition setter, only swaps the row
     * background. An empty payload falls through to the full bind.
     */
    override fun onBindViewHolder(holder: DataBindingHolder<PickImg1ItemBinding>, position: Int, item: PickBean?, payload: List<Any>) {
        // 选中效果改变
        if (!payload.isEmpty()) {
            holder.binding.clRoot.background = ContextCompat.getDrawable(
                context,
                if (position == selectedPosition) DrawableIds.shape_crop_img_checked else DrawableIds.shape_crop_img_uncheck
            )
            return
        }
        super.onBindViewHolder(holder, position, item, payload)
    }

    override fun remove(data: PickBean) {
        AppLogger.d(TAG, "remove ${data}")
        super.remove(data)
        itemCountListener.onItemCountChanged(this.itemCount)
    }

    // 数据的添加操作
    override fun addAll(position: Int, data: Collection<PickBean>) {
        super.addAll(position, data)
        itemCountListener.onItemCountChanged(this.itemCount)
    }

    /**
     * After removal the selection follows its item. Removing the selected row selects the row
     * before it, clamped at 0, and removing an earlier row shifts the index down. For example,
     * with 3 selected, removing 1 gives 2; with 0 selected, removing 0 keeps 0.
     */
    override fun removeAt(position: Int) {
        super.removeAt(position)
        if (selectedPosition == position) {
            selectedPosition -= 1
            if (selectedPosition < 0) {
                selectedPosition = 0
            }
            // A full rebind, so the row that now holds the selection draws the checked background.
            notifyItemChanged(selectedPosition)
        } else if (position < selectedPosition) {
            selectedPosition -= 1
        }
        itemCountListener.onItemCountChanged(this.itemCount)
    }

    override fun dataRemoveAt(position: Int) {
        AppLogger.d(TAG, "dataRemoveAt ${position}")
        // Swipe-away goes through removeAt, so the selection index is adjusted as well.
        removeAt(position)
        itemCountListener.onItemCountChanged(this.itemCount)
    }

    /**
     * Keeps the highlight on the dragged item before the data moves: with 2 selected, dragging 2→4
     * leaves 4 selected. When the drop target is the selected row, the selection moves to
     * fromPosition.
     */
    override fun dataMove(fromPosition: Int, toPosition: Int) {
        if (selectedPosition == fromPosition) {
            selectedPosition = toPosition
        } else if (selectedPosition == toPosition) {
            selectedPosition = fromPosition
        }
        move(fromPosition, toPosition)
    }

    /**
     * Replaces the whole list, then reports the resulting size to the listener.
     */
    override fun submitList(list: List<PickBean>?) {
        super.submitList(list)
        itemCountListener.onItemCountChanged(this.itemCount)
    }

    override fun addAll(collection: Collection<PickBean>) {
        super.addAll(collection)
        itemCountListener.onItemCountChanged(this.itemCount)
    }

    companion object   {
        private const val TAG = "PickImgAdapter"

        /**
         * Rounded 12dp corners on a fixed 70dp square with no crossfade, used for the subject
         * warning drawable. The dp values are converted with display metrics and truncated, so at
         * density 3 they give a 36px radius and a 210px side.
         */
        private fun ImageOptions.applyThumbnailOptions() {
            isRoundCorners = true
            cornerRadius = (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, AppContextHolder.context.resources.displayMetrics).toInt()).toFloat()
            dimensions = ImageOptions.Dimensions((TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70f, AppContextHolder.context.resources.displayMetrics).toInt()), (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70f, AppContextHolder.context.resources.displayMetrics).toInt()))
            isCrossfade = false
        }

        // 设置选图显示样式
        private fun ImageOptions.applyPickImageOptions(picImage: PickImage) {
            isCircleCrop = true
            dimensions = ImageOptions.Dimensions(DimensionUtils.INSTANCE.dpToPx(64f, AppContextHolder.context), DimensionUtils.INSTANCE.dpToPx(64f, AppContextHolder.context))
            isShowDelete = picImage.cropFilePath != null
            sizes.placeholderResId = DrawableIds.shape_pick_img_add
            // 设置硬盘缓存网络图片
            diskCache = (
                (picImage.cropFilePath ?: picImage.originUri?.scheme)?.let {
                    span@if (it.startsWith("http", true)) {
                        ImageOptions.DiskCache.ALL
                    } else {
                        ImageOptions.DiskCache.NONE
                    }
                } ?: ImageOptions.DiskCache.NONE
            )
        }

        /**
         * Circle-cropped 64dp subject thumbnail with the warning item placeholder and full disk
         * caching.
         */
        private fun ImageOptions.applySubjectWarningOptions() {
            isCircleCrop = true
            dimensions = ImageOptions.Dimensions(
                (TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 64f, AppContextHolder.context.resources.displayMetrics
                ).toInt()),
                (TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 64f, AppContextHolder.context.resources.displayMetrics
                ).toInt())
            )
            sizes.placeholderResId = DrawableIds.shape_crop_subject_warning_item
            diskCache = ImageOptions.DiskCache.ALL
            isCrossfade = false
        }
    }
}
