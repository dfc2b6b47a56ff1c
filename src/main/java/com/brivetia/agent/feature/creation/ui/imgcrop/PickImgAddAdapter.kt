/*
 * Supplies a RecyclerView adapter that shows a single data-bound cell from the pick_img1_add_item
 * layout. The item list starts with one empty string, and binding sets nothing, so the cell
 * appears exactly as inflated.
 */
package com.brivetia.agent.feature.creation.ui.imgcrop

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.brivetia.agent.feature.creation.R
import com.brivetia.agent.feature.creation.databinding.PickImg1AddItemBinding

/**
 * The single empty string in the initial list yields exactly one cell.
 */
class PickImgAddAdapter : BaseQuickAdapter<String, DataBindingHolder<PickImg1AddItemBinding>>(arrayListOf("")) {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): DataBindingHolder<PickImg1AddItemBinding> {
        return DataBindingHolder(R.layout.pick_img1_add_item, parent)
    }

    override fun onBindViewHolder(
        holder: DataBindingHolder<PickImg1AddItemBinding>,
        position: Int,
        item: String?
    ) {

    }
}
