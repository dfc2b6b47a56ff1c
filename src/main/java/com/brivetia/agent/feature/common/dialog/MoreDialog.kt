/*
 * Bottom sheet listing MoreBean entries in a RecyclerView. show creates the dialog with the list
 * and a callback and hands it to XPopup, which calls onCreate. That attaches the adapter, lets the
 * close icon dismiss, and makes an item tap dismiss and then pass the tapped bean to the callback.
 * The popup is destroyed on dismiss, so each show builds a new dialog.
 */
package com.brivetia.agent.feature.common.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil3.load
import com.chad.library.adapter4.BaseQuickAdapter
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.brivetia.agent.feature.common.databinding.DialogMoreBinding
import com.brivetia.agent.feature.common.databinding.ItemDialogMoreBinding
import com.brivetia.agent.feature.common.model.MoreBean
import unnamed.LayoutIds
import unnamed.setDebouncedClick

/**
 * 更多功能弹窗
 */
class MoreDialog private constructor(mContext: Context, val data: List<MoreBean>) :
    BottomPopupView(mContext) {

    private var callback: ((MoreBean) -> Unit)? = null

    private val mBinding: DialogMoreBinding by lazy { DialogMoreBinding.bind(popupImplView) }

    /**
     * Built once from the constructor list on first use in onCreate.
     */
    private val mAdapter: MoreAdapter by lazy { MoreAdapter(data) }

    override fun getImplLayoutId(): Int {
        return LayoutIds.dialog_more
    }

    override fun onCreate() {
        super.onCreate()

        mBinding.rvList.adapter = mAdapter

        // 关闭
        mBinding.ivClose.setDebouncedClick {
            dismiss()
        }

        mAdapter.setOnItemClickListener { _, _, position ->
            mAdapter.getItem(position)?.let {
                // Dismissal starts before the callback runs, so anything the callback opens comes
                // after this sheet begins closing.
                dismiss()
                callback?.invoke(it)
            }
        }
    }

    inner class MoreAdapter(data: List<MoreBean>) :
        BaseQuickAdapter<MoreBean, MoreAdapter.VH>(data) {
        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }

        override fun onBindViewHolder(
            holder: VH,
            position: Int,
            item: MoreBean?
        ) {
            // A null item leaves the recycled row showing its previous image and title.
            item?.let {
                holder.binding.ivImage.load(it.image)
                holder.binding.tvName.setText(it.title)
            }
        }

        /**
         * The binding is inflated as a default argument with the parent but not attached to it,
         * since RecyclerView attaches rows itself.
         */
        inner class VH(
            parent: ViewGroup,
            val binding: ItemDialogMoreBinding = ItemDialogMoreBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        ) : RecyclerView.ViewHolder(binding.root)
    }

    companion object {
        fun show(context: Context, data: List<MoreBean>, callback: ((MoreBean) -> Unit)?) {
            val dialog = MoreDialog(context, data).apply {
                this.callback = callback
            }
            // Destroy-on-dismiss means this instance is not reused once it has closed.
            XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .asCustom(dialog)
                .show()
        }
    }
}
