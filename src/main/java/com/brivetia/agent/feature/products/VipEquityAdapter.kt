/*
 * Shows VipEquityItem entries in rows inflated from item_vip_equity, setting each row's icon and
 * text from the item's resource ids through the row's binding.
 */
package com.brivetia.agent.feature.products

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.brivetia.agent.feature.products.databinding.ItemVipEquityBinding
import unnamed.VipEquityItem

class VipEquityAdapter(list: List<VipEquityItem>) :
    BaseQuickAdapter<VipEquityItem, DataBindingHolder<ItemVipEquityBinding>>(list) {

    override fun onBindViewHolder(
        holder: DataBindingHolder<ItemVipEquityBinding>,
        position: Int,
        item: VipEquityItem?
    ) {
        // A null item changes nothing, so a recycled row keeps whatever icon and text it showed
        // before.
        item?.apply { holder.binding.ivIcon.setImageResource(iconRes) }
        item?.apply { holder.binding.tvEquity.setText(equityRes) }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): DataBindingHolder<ItemVipEquityBinding> {
        return DataBindingHolder(R.layout.item_vip_equity, parent)
    }
}
