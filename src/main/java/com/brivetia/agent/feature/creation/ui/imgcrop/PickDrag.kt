/*
 * Limits dragging in a ConcatAdapter list to rows owned by PickImg1Adapter. Rows from other
 * wrapped adapters get zero movement flags, and so does every row when the list's adapter is not a
 * ConcatAdapter.
 */
package com.brivetia.agent.feature.creation.ui.imgcrop

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.dragswipe.QuickDragAndSwipe

class PickDrag : QuickDragAndSwipe() {
    /// 重写拖动的范围
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // 根据 ViewHolder 所在的 BaseQuickAdapter 的不同 设置不同的拖动或者不可拖动
        val adapter = recyclerView.adapter as? ConcatAdapter
        // Maps the absolute position to its wrapped adapter; a failed lookup counts as not
        // draggable.
        val hasAdapter = adapter?.getWrappedAdapterAndPosition(viewHolder.absoluteAdapterPosition)?.let { wrap->
            wrap.first is PickImg1Adapter
        } ?: false

        return when (hasAdapter) {
            true -> super.getMovementFlags(recyclerView, viewHolder)
            false -> ItemTouchHelper.Callback.makeMovementFlags(0, 0)
        }
    }
}
