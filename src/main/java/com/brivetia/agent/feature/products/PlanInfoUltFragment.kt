/*
 * Shows the Ult plan page by styling the shared plan_info layout with Ult colours and images,
 * filling the equity list, and rendering price text from ultLiveData of a PlanInfoVM owned by the
 * parent fragment. onViewCreated binds the buy flag and plan LiveData to the layout and registers
 * a subscript observer, then calls initView. initView sets the static styling and click handlers,
 * adds a second observer for the first Q&A text, and colours a fixed range of the fourth. Prices
 * are integer hundredths shown with two decimals, or "0" when absent.
 */
package com.brivetia.agent.feature.products

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.brivetia.agent.feature.products.databinding.FragmentPlanInfoBinding
import com.brivetia.agent.feature.products.util.ExternalLinkWebViewActivity
import java.util.Locale
import unnamed.IntentLauncher
import unnamed.PlanInfoBean
import unnamed.VipRepository
import unnamed.applyStyle
import unnamed.setThrottledClick

class PlanInfoUltFragment : BaseFragment<FragmentPlanInfoBinding>(R.layout.fragment_plan_info) {

    /**
     * Because the owner is the parent fragment, this page reads the parent's PlanInfoVM instance
     * rather than its own, and requireParentFragment throws if the fragment is not nested.
     */
    private val planInfoVm by viewModels<PlanInfoVM>(ownerProducer = { requireParentFragment() })
    /**
     * Built with the fragment rather than its view, so it outlives view recreation.
     */
    private val adapter = VipEquityAdapter(VipRepository.equityItems())

    private fun initView() {
        binding.clDetail.setBackgroundResource(R.color.bg_ult_qa_card)
        binding.clQa.setBackgroundResource(R.color.bg_ult_qa_card)
        binding.tvPlanName.text = ContextCompat.getString(requireContext(), R.string.p_plan_ultimate)
        binding.tvPlanName.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.font_ult_price
            )
        )
        binding.tvPlanDesc.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.font_sub_ult
            )
        )
        binding.tvPlanDesc.text = ContextCompat.getString(requireContext(), R.string.plan_ult_desc)
        // Uses whatever value is present now, or null before any is set, which gives "0"; the
        // observer registered in onViewCreated later overwrites this text.
        binding.tvPlanDescSubscript.applyStyle(
            requireContext(),
            R.drawable.ic_ult_plan_warn,
            R.color.font_sub_ult_half,
            text = updateSubscriptText(planInfoVm.ultLiveData.value?.price)
        )
        binding.tvPriceSymbol.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.font_period_ult
            )
        )
        binding.tvPrice.setTextColor(ContextCompat.getColor(requireContext(), R.color.font_ult_price))
        binding.tvPeriod.setTextColor(ContextCompat.getColor(requireContext(), R.color.font_period_ult))
        binding.tvExtraCredits.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.font_sub_ult
            )
        )
        binding.icExtraCredits.setBackgroundResource(R.drawable.ic_extra_credits_ult)
        binding.ivDetailHeadBg.setBackgroundResource(R.drawable.bg_ult_card_head)
        binding.ivPrivilege.setImageResource(R.drawable.ic_ult_special)
        binding.rvEquity.adapter = adapter
        binding.tvViewPlanDifferent.setThrottledClick(::consumeClick)
        binding.tvViewMore.setThrottledClick(::openExternalLink)
        // A second observer on the same LiveData that repaints only the first Q&A text,
        // independent of the subscript observer.
        planInfoVm.ultLiveData.observe(viewLifecycleOwner) { data -> bindQa1Text(data) }
        val qa4Text = SpannableStringBuilder(ContextCompat.getString(requireContext(), R.string.qa4))
        // The offsets are fixed character positions in the resolved qa4 string, so that text must
        // be at least 29 characters long or setSpan throws.
        qa4Text.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.font_ult)),
            10,
            29,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvQa4.text = qa4Text
    }

    private fun updateSubscriptText(price: Int?): String {
        val str = if (price == null) {
            resources.getString(R.string.plan_desc_subscript,"0")
        } else {
            // A price of 1999 becomes 19.99, with the decimal separator following the default
            // locale; a null price gives a bare "0" with no decimals.
            resources.getString(R.string.plan_desc_subscript,String.format(Locale.getDefault(), "%.2f", price / 100f))
        }
        return str
    }

    private fun openExternalLink(view: View) {
        val url = "https://docs.example/docx/plan-details"
        IntentLauncher.startActivity(activity!!, ExternalLinkWebViewActivity::class.java, "endpoint" to url)
    }

    private fun consumeClick(view: View) {
        // Clicking this view intentionally does nothing.
    }

    private fun bindQa1Text(data: PlanInfoBean?) {
        val priceText = data?.price?.let {
            String.format(Locale.getDefault(), "%.2f", it / 100f)
        } ?: "0"
        val raw = resources.getString(R.string.qa1, priceText)
        val span = SpannableStringBuilder(raw)
        // Only the first occurrence of the formatted price is coloured, and no span is set when
        // the price is not found.
        val start = raw.indexOf(priceText)
        if (start >= 0) {
            // Colours the price plus the three characters after it, so the qa1 text must continue
            // at least that far past the price.
            span.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.font_ult)),
                start,
                start + priceText.length + 3,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        binding.tvQa1.text = span
    }

    private fun bindSubscriptText(bean: PlanInfoBean?) {
        val subscript = updateSubscriptText(bean?.price)
        binding.tvPlanDescSubscript.text = subscript
    }

    override fun onDestroyView() {
        // Releases the destroyed view's hold on the adapter, which lives on in the fragment field
        // for the next view.
        binding.rvEquity.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.canBuy = planInfoVm.canBuyLiveData
        binding.bean = planInfoVm.ultLiveData
        // LiveData delivers to this observer only once the view lifecycle starts, after initView
        // has written the subscript, so this text wins whenever a value exists.
        planInfoVm.ultLiveData.observe(viewLifecycleOwner) { data -> bindSubscriptText(data) }
        initView()
    }
}
