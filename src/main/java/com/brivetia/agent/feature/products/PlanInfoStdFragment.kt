/*
 * Builds the standard plan's info card: it sets fixed colors, icons and strings, attaches the
 * equity list and fills the price-dependent texts from the parent fragment's shared PlanInfoVM.
 * onViewCreated hands the view model's LiveData to the data-binding layout, observes stdLiveData
 * to refresh the subscript text, and then calls initView, which adds a second observer for the
 * first QA text. Both observers are tied to viewLifecycleOwner, so they stop when the view is
 * destroyed. onDestroyView detaches the equity adapter before the base class tears the view down.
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
import unnamed.ColorIds
import unnamed.CreditStrings
import unnamed.EquityCatalog
import unnamed.IntentLauncher
import unnamed.LayoutIds
import unnamed.PlanInfoBean
import unnamed.StringIds
import unnamed.applyStyle
import unnamed.setThrottledClick

class PlanInfoStdFragment :
    BaseFragment<FragmentPlanInfoBinding>(LayoutIds.fragment_plan_info) {
    /**
     * Created once per fragment instance from the standard equity catalog and reused each time the
     * view is recreated.
     */
    private val adapter = VipEquityAdapter(EquityCatalog.stdEquities())
    /**
     * The owner is the parent fragment, so this instance is shared with anything else scoped to
     * that parent. Hosting this fragment outside a parent fragment makes requireParentFragment
     * throw on first access.
     */
    private val planInfoVm: PlanInfoVM by viewModels({ requireParentFragment() })
    private fun initView() {
        binding.clDetail.setBackgroundResource(ColorIds.bg_std_qa_card)
        binding.clQa.setBackgroundResource(ColorIds.bg_std_qa_card)
        binding.tvPlanName.text = ContextCompat.getString(requireContext(), StringIds.p_plan_standard)
        binding.tvPlanName.setTextColor(
            ContextCompat.getColor(requireContext(), ColorIds.font_std_start)
        )
        binding.tvPlanDesc.setTextColor(
            ContextCompat.getColor(requireContext(), ColorIds.font_sub_std)
        )
        binding.tvPlanDesc.text = ContextCompat.getString(requireContext(), StringIds.plan_std_desc)

        // The initial text uses whatever value stdLiveData holds now and shows "0.00" if it holds
        // none. The observer registered in onViewCreated replaces this text once a value is
        // delivered.
        binding.tvPlanDescSubscript.applyStyle(
            context = requireContext(),
            drawableRes = CreditStrings.ic_std_plan_warn,
            colorRes = ColorIds.font_sub_std_half,
            text = updateSubscriptText(planInfoVm.stdLiveData.value?.price),
        )

        binding.tvPriceSymbol.setTextColor(
            ContextCompat.getColor(requireContext(), ColorIds.font_period_std)
        )
        binding.tvPrice.setTextColor(
            ContextCompat.getColor(requireContext(), ColorIds.font_std_start)
        )
        binding.tvPeriod.setTextColor(
            ContextCompat.getColor(requireContext(), ColorIds.font_period_std)
        )
        binding.tvExtraCredits.setTextColor(
            ContextCompat.getColor(requireContext(), ColorIds.font_sub_std)
        )

        binding.icExtraCredits.setBackgroundResource(CreditStrings.ic_extra_credits_std)
        binding.ivDetailHeadBg.setBackgroundResource(CreditStrings.bg_std_card_head)
        binding.ivPrivilege.setImageResource(CreditStrings.ic_std_special)

        binding.rvEquity.adapter = adapter

        binding.tvViewPlanDifferent.setThrottledClick {
            // ignore this function
        }
        binding.tvViewMore.setThrottledClick { view ->
            IntentLauncher.startActivity(
                activity!!,
                ExternalLinkWebViewActivity::class.java,
                "endpoint" to "https://docs.example/docx/plan-details"
            )
        }
        // The price is in hundredths, so 1999 is shown as "19.99" in the default locale's number
        // format. A missing bean or price gives "0" rather than "0.00". The span start is the
        // first occurrence of that text in the full string.
        fun updateQa1Text(bean: PlanInfoBean?) {
            val text =
                bean?.price?.let { String.format(Locale.getDefault(), "%.2f", it / 100f) }
                    ?: 0.toString()
            val qa1Full = resources.getString(StringIds.qa1, text)
            binding.tvQa1.text=SpannableStringBuilder(qa1Full).apply {
                val start = qa1Full.indexOf(text)
                // If the formatted price does not appear in the localized string, the text is
                // shown without highlighting.
                if (start >= 0) {
                    // highlight the price plus the three characters after it
                    setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(requireContext(), ColorIds.font_std)
                        ),
                        start,
                        start + text.length + 3,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
        planInfoVm.stdLiveData.observe(viewLifecycleOwner) {
            updateQa1Text(it)
        }
        binding.tvQa4.text = SpannableStringBuilder(
            ContextCompat.getString(requireContext(), StringIds.qa4)
        ).apply {
            setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(requireContext(), ColorIds.font_std)
                ),
                10,
                29,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * The calculation is the same as in updateQa1Text: 2500 gives "25.00", and null goes straight
     * to the "0.00" string.
     */
    private fun updateSubscriptText(price: Int?): String {
        price ?: return resources.getString(
            StringIds.plan_desc_subscript,
            "0.00"
        )
        val text = String.format(Locale.getDefault(), "%.2f", price / 100f)
        return resources.getString(StringIds.plan_desc_subscript, text)
    }

    override fun onDestroyView() {
        // The adapter outlives the view. Unsetting it lets the RecyclerView drop its observer
        // registration, so the fragment-held adapter does not keep the destroyed view reachable.
        binding.rvEquity.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout's binding expressions read these LiveData objects directly. No value is
        // copied here.
        binding.canBuy = planInfoVm.canBuyLiveData
        binding.bean = planInfoVm.stdLiveData
        // This is registered before initView runs. Each later emission overwrites the subscript
        // that initView set from the current value.
        planInfoVm.stdLiveData.observe(viewLifecycleOwner) {
            binding.tvPlanDescSubscript.text = updateSubscriptText(it?.price)
        }
        initView()

    }
}
