/*
 * Lists credit purchase products as selectable cards, each showing a discount label, gifted
 * credits in a gradient and a formatted price. The adapter keeps one selected position; callers
 * change it through setSelectedPosition, which rebinds the old and new rows, and read the choice
 * back through selectedItem.
 */
package com.brivetia.agent.feature.products

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.brivetia.agent.feature.model.CreditsPurchaseProduct
import com.brivetia.agent.feature.products.databinding.ItemCreditProductBinding
import com.brivetia.agent.feature.products.util.GradientSpan
import unnamed.ColorResources
import unnamed.CreditStrings
import unnamed.LayoutIds
import unnamed.MembershipNavigator
import unnamed.StringIds
import java.util.Locale

class CreditProductAdapter(list: List<CreditsPurchaseProduct>) :
    BaseQuickAdapter<CreditsPurchaseProduct, DataBindingHolder<ItemCreditProductBinding>>(list) {

    /**
     * Starts at 0, so the first product counts as selected before any tap.
     */
    private var selectedPosition = 0

    /**
     * Null when the position is outside the list, for example on an empty list where itemCount is
     * 0.
     */
    val selectedItem: CreditsPurchaseProduct?
        get() = if (selectedPosition >= 0 && selectedPosition < itemCount) getItem(selectedPosition) else null

    override fun onBindViewHolder(
        holder: DataBindingHolder<ItemCreditProductBinding>,
        position: Int,
        item: CreditsPurchaseProduct?
    ) {
        item?.let {
            holder.binding.tvOff.visibility = if (item.originalPrice != item.price)
                View.VISIBLE else
                View.GONE
            try {
                holder.binding.tvOff.text = context.getString(
                    StringIds.buy_credits_discount,
                    "${item.price * 100 / item.originalPrice}".replace("0", "")
                )
                holder.binding.tvCredits.text =
                    SpannableStringBuilder().apply {
                        val gradientSpan = GradientSpan(
                            intArrayOf(
                                ContextCompat.getColor(context, ColorResources.gradient_start),
                                ContextCompat.getColor(context, ColorResources.gradient_end)
                            )
                        )
                        val start = length
                        append("${item.creditsGift}")
                        setSpan(
                            gradientSpan,
                            start,
                            length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        // Appended after the span's exclusive end, so the zero-width space lies
                        // outside the gradient.
                        append("\u200B")
                    }.let { SpannedString(it) }
                holder.binding.tvPrice.text = String.format(
                    Locale.getDefault(),
                    "${context.getString(MembershipNavigator.currencyLabelId(item.currency))}%.2f",
                    item.price / 100.0f
                )
                holder.binding.clRoot.setBackgroundResource(if (selectedPosition == position) CreditStrings.shape_credit_selected_bg else CreditStrings.shape_credit_unselect_bg)
            } catch (e: Exception) {
                // A failure is only logged, leaving this row's later fields unset for this bind.
                e.printStackTrace()
            }

        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): DataBindingHolder<ItemCreditProductBinding> {
        return DataBindingHolder(LayoutIds.item_credit_product, parent)
    }

    fun setSelectedPosition(position: Int) {
        val old = selectedPosition
        selectedPosition = position
        // Both rows are rebound so that only the new one shows the selected background; a negative
        // old position is skipped.
        if (old >= 0) notifyItemChanged(old)
        notifyItemChanged(selectedPosition)
    }
}
