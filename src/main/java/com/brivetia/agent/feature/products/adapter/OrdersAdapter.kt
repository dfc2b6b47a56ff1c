/*
 * Shows MyOrder entries in rows inflated from item_orders; each bind passes the order to the
 * layout's order variable, so the layout decides which fields appear.
 */
package com.brivetia.agent.feature.products.adapter

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.brivetia.agent.feature.model.MyOrder
import com.brivetia.agent.feature.products.R
import com.brivetia.agent.feature.products.databinding.ItemOrdersBinding

class OrdersAdapter : BaseQuickAdapter<MyOrder, DataBindingHolder<ItemOrdersBinding>>() {
    override fun onBindViewHolder(
        holder: DataBindingHolder<ItemOrdersBinding>,
        position: Int,
        item: MyOrder?
    ) {
        holder.binding.order = item
        // Applies the binding at once instead of on the next frame, so a reused row does not
        // briefly show the previous order.
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): DataBindingHolder<ItemOrdersBinding> {
        return DataBindingHolder(R.layout.item_orders, parent)
    }

}
