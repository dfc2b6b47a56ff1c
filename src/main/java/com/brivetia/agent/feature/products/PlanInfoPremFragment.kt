/*
 * Shows the premium plan details screen inside a parent fragment, reading plan data from a view
 * model shared with that parent. onViewCreated hands the view model's LiveData to the layout
 * binding, observes the premium data to refresh the price subscript, then calls initView. initView
 * applies premium colors and images, attaches the equity list and click handlers, and observes the
 * same data again to rebuild the highlighted QA1 answer. Prices arrive as an Int that is divided
 * by 100 and shown with two decimals.
 */
package com.brivetia.agent.feature.products

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels

import com.brivetia.agent.feature.products.databinding.FragmentPlanInfoBinding
import com.brivetia.agent.feature.products.util.ExternalLinkWebViewActivity

import java.util.Locale

import unnamed.EquityItems
import unnamed.IntentLauncher
import unnamed.PlanInfoBean
import unnamed.applyStyle
import unnamed.setThrottledClick

/**
 * 会员套餐信息Fragment, VM作用域在父Fragment中
 */
class PlanInfoPremFragment : BaseFragment<FragmentPlanInfoBinding>(R.layout.fragment_plan_info) {
    /**
     * Built once per fragment instance, so it outlives any single view; onDestroyView detaches it
     * from the RecyclerView.
     */
    private val adapter = VipEquityAdapter(EquityItems.items())
    /**
     * Scoped to the parent fragment so it shares state with the parent; requireParentFragment
     * throws if this fragment is not nested.
     */
    private val planInfoVm by viewModels<PlanInfoVM>(ownerProducer = { requireParentFragment() })

    private fun initView() {
        binding.clDetail.setBackgroundResource(R.color.bg_prem_qa_card)
        binding.clQa.setBackgroundResource(R.color.bg_prem_qa_card)
        binding.tvPlanName.text =
            ContextCompat.getString(requireContext(), R.string.p_plan_premium)
        binding.tvPlanName.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.font_prem_price
            )
        )
        binding.tvPlanDesc.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.font_sub_prem
            )
        )
        binding.tvPlanDesc.text =
            ContextCompat.getString(requireContext(), R.string.plan_prem_desc)
        // Seeds the subscript with whatever value the LiveData holds now, so it is not empty
        // before the observer in onViewCreated fires.
        binding.tvPlanDescSubscript.applyStyle(
            requireContext(),
            R.drawable.ic_prem_plan_warn,
            R.color.font_sub_prem_half,
            text = updateSubscriptText(planInfoVm.premLiveData.value?.price)
        )
        binding.tvPriceSymbol.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.font_period_prem
            )
        )
        binding.tvPrice.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.font_prem_price
            )
        )
        binding.tvPeriod.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.font_period_prem
            )
        )
        binding.tvExtraCredits.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.font_sub_prem
            )
        )
        binding.icExtraCredits.setBackgroundResource(
            R.drawable.ic_extra_credits_prem
        )
        binding.ivDetailHeadBg.setBackgroundResource(
            R.drawable.bg_prem_card_head
        )
        binding.ivPrivilege.setImageResource(
            R.drawable.ic_prem_special
        )
        binding.rvEquity.adapter = adapter
        binding.tvViewPlanDifferent.setThrottledClick(onClick = Companion::onViewPlanDifferentClick)
        binding.tvViewMore.setThrottledClick { view ->
            openPlanHelpLink(this, view)
        }

        // A second observer on the same LiveData; both this and the subscript observer receive
        // each update, including the current value once the view lifecycle starts.
        planInfoVm.premLiveData.observe(viewLifecycleOwner) { bean ->
            bindQa1Text(bean)
        }

        binding.tvQa4.run {
            val qa4 = ContextCompat.getString(requireContext(), R.string.qa4)
            text = SpannableStringBuilder(qa4).apply {
                // Colors fixed character offsets 10 to 29 of the qa4 text, so that string must
                // stay at least 29 characters long or setSpan throws.
                setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(requireContext(), R.color.font_prem)
                    ),
                    10,
                    29,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    // Highlights the formatted price inside the QA1 answer
    private fun bindQa1Text(currentData: PlanInfoBean?) {
        val currentPrice = currentData?.price
        // Without data or a price the answer shows "0", while updateSubscriptText falls back to
        // "0.00".
        val str = if (currentData != null && currentPrice != null) {
            String.format(
                Locale.getDefault(),
                "%.2f",
                currentPrice / 100F
            )
        } else {
            "0"
        }
        val qa1 = resources.getString(R.string.qa1, str)
        binding.tvQa1.text = SpannableStringBuilder(qa1).apply {
            // indexOf finds the first occurrence of the price text, so the color goes on the
            // earliest match in qa1.
            val index = qa1.indexOf(str)
            if (index >= 0) {
                // The colored range runs from the price through three characters past it; for
                // price 1999, str is "19.99" and the span covers 8 characters.
                setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(requireContext(), R.color.font_prem)
                    ),
                    index,
                    index + 3 + str.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    /**
     * Converts the price to two decimals using the default locale; 1999 gives "19.99", and null
     * gives "0.00".
     */
    private fun updateSubscriptText(price: Int?): String {
        return if (price == null) {
            resources.getString(R.string.plan_desc_subscript, "0.00")
        } else {
            resources.getString(
                R.string.plan_desc_subscript, String.format(
                    Locale.getDefault(),
                    "%.2f", price / 100F
                )
            )
        }
    }

    private fun updateSubscriptView(data: PlanInfoBean?) {
        val str = updateSubscriptText(data?.price)
        binding.tvPlanDescSubscript.text = str
    }

    companion object {
        //查看套餐内容差异
        private fun onViewPlanDifferentClick(view: View) {
            // no action
        }

        //查看详细信息
        private fun openPlanHelpLink(fragment: PlanInfoPremFragment, view: View) {
            // activity!! throws if the fragment is detached when the click lands; the target page
            // is passed as the "endpoint" extra.
            IntentLauncher.startActivity(
                fragment.activity!!,
                ExternalLinkWebViewActivity::class.java,
                "endpoint" to "https://docs.example/docx/plan-details"
            )
        }
    }

    override fun onDestroyView() {
        // Clearing the adapter before the view goes away keeps the RecyclerView from holding the
        // long-lived adapter.
        binding.rvEquity.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding variables are set before initView so layout expressions have their data from the
        // first frame.
        binding.canBuy = planInfoVm.canBuyLiveData
        binding.bean = planInfoVm.premLiveData
        planInfoVm.premLiveData.observe(viewLifecycleOwner) { bean ->
            updateSubscriptView(bean)
        }
        initView()
    }
}
