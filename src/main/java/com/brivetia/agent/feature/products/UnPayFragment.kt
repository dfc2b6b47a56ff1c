/*
 * Subscription page that shows three monthly plans (standard, premium, ultimate) in a ViewPager2
 * with a tab indicator, loads products once per fragment instance, and sells plans and credits.
 * getData fills the PlanInfoVM live data and vm.creditList, then onPageChange restyles the page
 * for a plan and publishes it through vm.productLiveData. A plan purchase runs createOrder, then
 * the parent-scoped payVm.pay, a "9000" status check and checkOrderState, then handleBuyResult;
 * credit purchases follow the same chain ending in refreshCredits. The subscribe button is
 * disabled on tap and re-enabled when the order flow ends, when no plan is loaded, or when the
 * agreement dialog closes without consent. Both dialogs are kept in fields so back presses and
 * onDestroy can close them.
 */
package com.brivetia.agent.feature.products

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback
import com.kongzue.dialogx.interfaces.OnBindView
import com.brivetia.agent.feature.common.dialog.LoadingUtils
import com.brivetia.agent.feature.model.BillingPeriod
import com.brivetia.agent.feature.model.CreditsPurchaseProduct
import com.brivetia.agent.feature.model.OrderRequest
import com.brivetia.agent.feature.model.PlanType
import com.brivetia.agent.feature.products.api.ProductsApiService
import com.brivetia.agent.feature.products.databinding.FragmentUnpayBinding
import com.brivetia.agent.feature.products.util.ClickURLSpan
import com.brivetia.agent.feature.products.util.ExternalLinkWebViewActivity
import com.brivetia.agent.feature.products.util.LinePagerIndicator
import com.brivetia.base.core.toast.ToastHelper
import com.brivetia.base.core.util.SpanUtils
import com.brivetia.base.core.util.extension.bindMagicIndicator
import com.brivetia.base.core.util.extension.launchOnViewLifecycleDefault
import com.brivetia.base.core.util.extension.withContextMainDefault
import java.util.Objects
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import unnamed.AgreementUrls
import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.ColorIds
import unnamed.ColorResources
import unnamed.ColorUtils
import unnamed.DrawableIds
import unnamed.LayoutIds
import unnamed.PlanInfoBean
import unnamed.RetrofitClient
import unnamed.SettingRouterProvider
import unnamed.StringIds
import unnamed.UserSessionManager
import unnamed.ViewIds3
import unnamed.attachRelayoutCallback
import unnamed.formatPrice
import unnamed.setThrottledClick
import unnamed.BuyCreditDialogs.showBuyCreditDialog
import unnamed.startActivity

//订阅套餐页
class UnPayFragment : BaseFragment<FragmentUnpayBinding>(LayoutIds.fragment_unpay,
    true,
    false,
    true,
    true
) {
    companion object {
        private const val TAG = "UnPayFragment"
    }

    //Shared ViewModel
    private val payVm by viewModels<PayVM>(ownerProducer = { requireParentFragment() })
    /**
     * Created once when the fragment is constructed and used by getData, buy and buyCredit.
     */
    internal val api: ProductsApiService = RetrofitClient.instance.create(ProductsApiService::class.java)
    /**
     * Built lazily on first access in initView and then kept for the fragment's whole life, across
     * view recreations; onDestroyView detaches it from the old indicator and drops its adapter.
     */
    private val commonNavigator by lazy {
        val navigator = CommonNavigator(requireContext())
        navigator.isAdjustMode = true //自适应模式
        navigator.isSmoothScroll=true
        navigator.setBackgroundResource(DrawableIds.shape_indicator_bg)
        navigator
    }
    private val vm by viewModels<UnPayVM>()
    private val planInfoVm by viewModels<PlanInfoVM>()
    /**
     * Set when the consent dialog is shown; cleared by that dialog's own onDismiss callback, which
     * is why the back handler does not null it.
     */
    private var agreementDialog: CustomDialog? = null
    /**
     * Set when the credit dialog opens; cleared after a purchase callback or a back press.
     */
    private var creditDialog: CustomDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each back press closes at most one thing, in this order: the credit dialog, then the
        // agreement dialog, then the whole activity. Each reference is nulled (the agreement
        // dialog's when it closes) so the next press moves on. The callback is tied to this
        // fragment's lifecycle, so it is removed when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // 优先关闭积分弹窗
                creditDialog?.let {
                    it.dismiss()
                    creditDialog = null
                    return
                }
                // 其次关闭协议弹窗
                agreementDialog?.let {
                    it.dismiss()
                    return
                }
                // 最后自身关闭
                requireActivity().finish()
            }
        })
    }

    /**
     * Dismissing here also fires the agreement dialog's onDismiss, which runs after the view is
     * gone.
     */
    override fun onDestroy() {
        // 主动关闭所有弹窗
        agreementDialog?.dismiss()
        creditDialog?.dismiss()
        super.onDestroy()
    }

    /**
     * The navigator and the pager adapter outlive or reference the old view and child fragments,
     * so they are detached before the view binding is released.
     */
    override fun onDestroyView() {
        binding.indicator.setNavigator(null)
        commonNavigator.setAdapter(null)
        binding.vpPlanInfo.setAdapter(null)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initObserve()
        // isInit lives on the fragment instance, so when only the view is recreated the products
        // are not fetched again; the view models keep the loaded plans.
        if(!isInit) {
            isInit = true
            // getData switches to the main thread itself before touching LiveData or views.
            launchOnViewLifecycleDefault { getData() }
        }
    }

    private var isInit = false

    private fun initObserve() {

    }

    private fun initView() {
        binding.vm = vm
        binding.userInfo = UserSessionManager.getUserInfo()
        binding.ivClose.setThrottledClick {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        binding.tvCredit.setThrottledClick { SettingRouterProvider.INSTANCE.openCreditsRecords(requireContext()) }
        binding.tvPurchase.setThrottledClick {
            // Shows whatever getData left in vm.creditList; an empty list means nothing has loaded
            // or no credit product was available.
            creditDialog = showBuyCreditDialog(vm.creditList) { product ->
                buyCredit(product)
                creditDialog = null // 正常回调关闭后清理引用
            }
        }
        binding.tvOrders.setThrottledClick { OrdersActivity.start(requireContext()) }
        // Read once when the view is built; buying credits updates the display only through
        // refreshCredits.
        binding.tvCredit.text = UserSessionManager.getCredits().toString()
        //1. 初始化ViewPager
        val titleList = arrayOf(
            ContextCompat.getString(requireContext(), StringIds.p_plan_standard),
            ContextCompat.getString(requireContext(), StringIds.p_plan_premium),
            ContextCompat.getString(requireContext(), StringIds.p_plan_ultimate)
        )
        // The tab titles follow the pager order: index 0 standard, 1 premium, 2 ultimate, matching
        // the when branches below.
        commonNavigator.adapter = UnPayFragmentTabAdapter(titleList, this@UnPayFragment)
        binding.indicator.setNavigator(commonNavigator)
        binding.vpPlanInfo.adapter = PlanInfoVpAdapter(Objects.requireNonNull(childFragmentManager), viewLifecycleOwner.lifecycle)
        binding.indicator.bindMagicIndicator(binding.vpPlanInfo)
        // The button is disabled before anything else so repeated taps cannot start a second order
        // while one is pending.
        binding.btnSubscribe.setThrottledClick {
            //立即订阅
            binding.btnSubscribe.isEnabled = false
            AppLogger.d(TAG, "btnSubscribe.isEnabled = false")
            // Maps the visible page to its plan, e.g. currentItem 2 reads ultLiveData; any index
            // other than 1 or 2 falls back to the standard plan.
            val planInfo = when (binding.vpPlanInfo.currentItem) {
                1 -> planInfoVm.premLiveData.value//高级版
                2 -> planInfoVm.ultLiveData.value//专业版
                else -> planInfoVm.stdLiveData.value//标准版
            }
            // planInfo is null before getData finishes or when the server sent no monthly product
            // of that type; the button is then given back at once.
            if (planInfo != null) {
                AppLogger.d(TAG, "isChecked: ${binding.cbPayPrivacy.isChecked}")
                if (binding.cbPayPrivacy.isChecked) {
                    buy(planInfo)
                } else {
                    // Any earlier consent dialog is closed first so only one is open and tracked.
                    agreementDialog?.dismiss()
                    // On consent the box is ticked and the order starts; the button stays disabled
                    // until buy finishes.
                    agreementDialog = showAgreementDialog { //agree & continue
                        binding.cbPayPrivacy.isChecked = true
                        buy(planInfo)
                    }
                }
            } else {
                //与 enable 取相反状态
                binding.btnSubscribe.isEnabled = true
                AppLogger.d(TAG, "btnSubscribe.isEnabled = true")
            }
        }
        initBottomPrivacy()
        // Restyles the page on every swipe, but only once products are loaded.
        binding.vpPlanInfo.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                AppLogger.d(TAG, "onPageSelected: $position")
                // productLiveData stays null if no monthly standard product exists, so swipes then
                // do not restyle the page.
                if(vm.productLiveData.value != null) {//标志数据已加载
                    onPageChange(when(position) {
                        1 -> PlanType.PREMIUM
                        2 -> PlanType.ULTIMATE
                        else -> PlanType.STANDARD
                    })
                }
            }
        })
    }

    //ViewPager2切换页
    private fun onPageChange(planType: PlanType) {
        // Every visual element and the published plan switch together here; getData calls it once
        // for the standard plan after loading.
        AppLogger.d(TAG, "onPageChange: $planType")
        // 更新底部指示条颜色
        (commonNavigator.pagerIndicator as? LinePagerIndicator)?.let { indicator ->
            val colorRes = when (planType) {
                PlanType.PREMIUM -> ColorIds.font_sub_prem
                PlanType.ULTIMATE -> ColorIds.font_sub_ult
                else -> ColorIds.font_sub_std
            }
            ContextCompat.getColor(requireContext(), colorRes).let { color ->
                indicator.setColors(color, color)
            }
        }
        binding.vipBg.setBackgroundResource(when(planType) {
            PlanType.PREMIUM -> DrawableIds.shape_premuim_bg
            PlanType.ULTIMATE -> DrawableIds.shape_ultimate_bg
            else -> DrawableIds.shape_standard_bg
        })
        binding.btnSubscribe.setBackgroundResource(when(planType){
            PlanType.PREMIUM -> DrawableIds.shape_btn_prem_gradient
            PlanType.ULTIMATE -> DrawableIds.shape_btn_ult_gradient
            else -> DrawableIds.shape_btn_std_gradient
        })
        binding.cbPayPrivacy.setButtonDrawable(when(planType){
            PlanType.PREMIUM -> DrawableIds.pay_privacy_prem_checkbox
            PlanType.ULTIMATE -> DrawableIds.pay_privacy_ult_checkbox
            else -> DrawableIds.pay_privacy_std_checkbox
        })
        // Builds the checkbox label as content3, then content2 as a plan-coloured link, then "，"
        // and content4.
        val ssb = SpannableStringBuilder()
        ssb.append(ContextCompat.getString(requireContext(), StringIds.p_pay_privacy_content3))
        val span = ClickURLSpan(
            AgreementUrls.paidServiceAgreement,
            ContextCompat.getColor(requireContext(), when(planType){
                PlanType.PREMIUM -> ColorIds.font_privacy_prem
                PlanType.ULTIMATE -> ColorIds.font_privacy_ult
                else -> ColorIds.font_privacy_std
            })){ endpoint ->
            AppLogger.d(TAG, "pay privacy url: $endpoint")
            // Opens the agreement inside the app's web view activity, passing the address under
            // the "endpoint" key.
            activity!!.startActivity<ExternalLinkWebViewActivity>(
                "endpoint" to endpoint
            )
        }
        // The span covers only content2: if content3 is 5 characters and content2 is 6, the link
        // spans offsets 5 to 11.
        val start = ssb.length
        ssb.append(ContextCompat.getString(requireContext(), StringIds.p_pay_privacy_content2))
        ssb.setSpan(span, start, ssb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        ssb.append("，")
        ssb.append(ContextCompat.getString(requireContext(), StringIds.p_pay_privacy_content4))
        // Copied into an immutable SpannedString so later edits to ssb cannot change the shown
        // text.
        binding.cbPayPrivacy.text = SpannedString(ssb)
        binding.cbPayPrivacy.attachRelayoutCallback { binding.cbPayPrivacy.requestLayout()}
        binding.ivCreditLogo.setImageResource( when(planType) {//设置积分Logo
            PlanType.PREMIUM -> DrawableIds.credit_premium
            PlanType.ULTIMATE -> DrawableIds.credit_ultimate
            else -> DrawableIds.credit_standard
        })
        // Same page-to-plan mapping as the subscribe click, keyed by plan type instead of page
        // index.
        val planInfo = when(planType) {
            PlanType.PREMIUM -> planInfoVm.premLiveData.value
            PlanType.ULTIMATE -> planInfoVm.ultLiveData.value
            else -> planInfoVm.stdLiveData.value
        }
        // The pay area shows only when available is exactly true; a null plan or a null or false
        // flag hides it.
        binding.clBottomPay.isVisible = planInfo?.available == true
        // postValue delivers on the main thread later, so a read of productLiveData.value right
        // after this call may still see the previous plan.
        vm.productLiveData.postValue(planInfo)
    }

    //获取产品数据
    private suspend fun getData() {
        // The labelled run lets the failure branch jump past the parsing but still reach
        // dismissWhenReady below.
        run load@{
            try {
                // Requests the product catalogue, passing a single-element list containing
                // "alipay".
                val ret = api.getAllProducts(listOf("alipay"))
                // A response with success false shows the failure toast and loads nothing.
                if (!ret.success) {
                    ToastHelper.show(StringIds.p_get_products_failed)
                    return@load
                }
                val allProducts = ret.data
                // Only credit products whose available flag is exactly true are offered; null data
                // or a null list gives an empty list.
                vm.creditList = allProducts?.creditsPurchaseProducts
                    ?.filter { p -> p.available == true } ?: emptyList()
                val subscriptionProducts = allProducts?.subscriptionProducts ?: emptyList()
                // Only monthly products are shown; if several match, the first in server order
                // wins, and none gives a null plan.
                val standardProduct = subscriptionProducts.firstOrNull {
                    it.planType == PlanType.STANDARD
                            && it.billingPeriod == BillingPeriod.MONTHLY
                }
                val premiumProduct = subscriptionProducts.firstOrNull {
                    it.planType == PlanType.PREMIUM
                            && it.billingPeriod == BillingPeriod.MONTHLY
                }
                val ultimateProduct = subscriptionProducts.firstOrNull {
                    it.planType == PlanType.ULTIMATE
                            && it.billingPeriod == BillingPeriod.MONTHLY
                }
                // A null price is formatted as 0 for display, while the raw nullable price is
                // still passed on unchanged.
                val stdPlanInfo = standardProduct?.let {
                    PlanInfoBean(it.id,
                        formatPrice(requireContext(), it.currency, it.price ?: 0),
                        it.billingPeriod,
                        it.price,
                        it.currency,
                        it.available,
                        it.changeType,
                        it.subChangeId,
                        it.extraGrantCredit)
                }
                val premPlanInfo = premiumProduct?.let {
                    PlanInfoBean(it.id,
                        formatPrice(requireContext(), it.currency, it.price ?: 0),
                        it.billingPeriod,
                        it.price,
                        it.currency,
                        it.available,
                        it.changeType,
                        it.subChangeId,
                        it.extraGrantCredit)
                }
                val ultPlanInfo = ultimateProduct?.let {
                    PlanInfoBean(it.id,
                        formatPrice(requireContext(), it.currency, it.price ?: 0),
                        it.billingPeriod,
                        it.price,
                        it.currency,
                        it.available,
                        it.changeType,
                        it.subChangeId,
                        it.extraGrantCredit)
                }
                // LiveData.setValue must run on the main thread, so all four values and the
                // restyle happen in one main-thread block.
                withContextMainDefault {
                    planInfoVm.stdLiveData.setValue(stdPlanInfo)
                    // Setting productLiveData here also marks the data as loaded for the page
                    // callback, provided a standard plan exists.
                    vm.productLiveData.setValue(stdPlanInfo)
                    planInfoVm.premLiveData.setValue(premPlanInfo)
                    planInfoVm.ultLiveData.setValue(ultPlanInfo)
                    // Styles the page for the standard plan at the end of loading.
                    onPageChange(PlanType.STANDARD)
                }
            } catch (e: Exception) {
                // Any exception while fetching or parsing ends up here with a log line and the
                // same failure toast as a failed response.
                AppLogger.e(TAG, "err: $e")
                ToastHelper.show(StringIds.p_get_products_failed)
            }
        }
        // Reached on success, failed response and caught exception alike, so the loading indicator
        // is always released.
        LoadingUtils.dismissWhenReady()
    }

    //下单
    private fun buy(planInfo: PlanInfoBean) {
        launchOnViewLifecycleDefault {
            run order@{
                try {
                    val res = api.createOrder(OrderRequest(planInfo.id))
                    // Either a failed response or a missing body counts as an order failure.
                    if (!res.success || res.data == null) {
                        ToastHelper.show(StringIds.p_create_order_failed)
                        return@order
                    }
                    val order = res.data!!
                    AppLogger.d(TAG, "orderStr==> ${order.paramsStr}")
                    // The order's paramsStr goes to the shared PayVM, which returns a result with
                    // a resultStatus.
                    val ret = payVm.pay(order.paramsStr)
                    // Any status other than the exact string "9000", including null, is treated as
                    // a failed payment and the server is not asked.
                    if("9000" != ret.resultStatus) {//不等于9000
                        ToastHelper.show(StringIds.p_pay_failed)
                        return@order
                    }
                    //调用服务端接口查询支付结果
                    val checkRet = payVm.checkOrderState(order.orderId)
                    // handleBuyResult receives the server's check result and runs on the main
                    // thread.
                    withContextMainDefault { handleBuyResult(checkRet, this@UnPayFragment) }
                } catch (e: Exception) {
                    AppLogger.e(TAG, "err: $e")
                    ToastHelper.show(StringIds.p_create_order_failed)
                }
            }
            // Outside the labelled block, so the button is re-enabled after success, every failure
            // return and any caught exception.
            withContextMainDefault { enableSubscribeButton(this@UnPayFragment) }
        }
    }

    //购买积分
    private fun buyCredit(product: CreditsPurchaseProduct) {
        launchOnViewLifecycleDefault {
            try {
                val res = api.createOrder(OrderRequest(product.id))
                if (!res.success || res.data == null) {
                    ToastHelper.show(StringIds.p_create_order_failed)
                    // Returning from the launch lambda ends the coroutine; unlike buy there is no
                    // common final step.
                    return@launchOnViewLifecycleDefault
                }
                val order = res.data!!
                AppLogger.d(TAG, "orderStr==> ${order.paramsStr}")
                val ret = payVm.pay(order.paramsStr)
                if("9000" != ret.resultStatus) {//不等于9000
                    ToastHelper.show(StringIds.p_pay_failed)
                    return@launchOnViewLifecycleDefault
                }
                //调用服务端接口查询支付结果
                val checkRet = payVm.checkOrderState(order.orderId)
                // refreshCredits receives the check result and runs on the main thread.
                withContextMainDefault { refreshCredits(checkRet, this@UnPayFragment) }
            } catch (e: Exception) {
                AppLogger.e(TAG, "err: $e")
                ToastHelper.show(StringIds.p_create_order_failed)
            }
        }
    }

    //底部勾选内容
    private fun initBottomPrivacy() {
        // Without a movement method the ClickURLSpan inside the checkbox label would not receive
        // taps.
        binding.cbPayPrivacy.setMovementMethod(LinkMovementMethod.getInstance())
        // The listener only logs; whether to buy is read from isChecked at tap time.
        binding.cbPayPrivacy.setOnCheckedChangeListener { _, isChecked ->
            AppLogger.d(TAG, "pay privacy isChecked:$isChecked")
        }
        //隐私政策
        binding.bottomLayout.tvPrivacyPolicy.highlightColor = Color.TRANSPARENT
        binding.bottomLayout.tvPrivacyPolicy.movementMethod = LinkMovementMethod.getInstance()
        binding.bottomLayout.tvPrivacyPolicy.text = SpannedString(SpannableStringBuilder().apply {
            // Each of the three footer links uses the same grey colour and opens its agreement in
            // the web view activity.
            val span = ClickURLSpan(AgreementUrls.privacyPolicy,
                ContextCompat.getColor(requireContext(), ColorResources.grey80)){ endpoint ->
                AppLogger.d(TAG, "privacy policy url: $endpoint")
                activity!!.startActivity<ExternalLinkWebViewActivity>("endpoint" to endpoint)
            }
            // The builder is empty here, so ts is 0 and the span covers the whole appended string.
            val ts = length
            append(ContextCompat.getString(requireContext(), StringIds.p_privacy_policy))
            setSpan(span, ts, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        })
        // The divider and the paid service link are hidden, though the link text is still built
        // below.
        binding.bottomLayout.d2.visibility = View.GONE//未使用
        //Paid Service Agreement:
        binding.bottomLayout.tvPaidServiceAgreement.visibility = View.GONE//未使用
        binding.bottomLayout.tvPaidServiceAgreement.highlightColor = Color.TRANSPARENT
        binding.bottomLayout.tvPaidServiceAgreement.movementMethod = LinkMovementMethod.getInstance()
        binding.bottomLayout.tvPaidServiceAgreement.text = SpannedString(SpannableStringBuilder().apply {
            val span = ClickURLSpan(AgreementUrls.paidServiceAgreement,
                ContextCompat.getColor(requireContext(), ColorResources.grey80)){ endpoint ->
                AppLogger.d(TAG, "paid service url: $endpoint")
                activity!!.startActivity<ExternalLinkWebViewActivity>("endpoint" to endpoint)
            }
            val ts = length
            append(ContextCompat.getString(requireContext(), StringIds.p_paid_service_agreement))
            setSpan(span, ts, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        })
        //Terms of Service:
        binding.bottomLayout.tvTermOfService.highlightColor = Color.TRANSPARENT
        binding.bottomLayout.tvTermOfService.movementMethod = LinkMovementMethod.getInstance()
        binding.bottomLayout.tvTermOfService.text = SpannedString(SpannableStringBuilder().apply {
            val span = ClickURLSpan(AgreementUrls.termOfService,
                ContextCompat.getColor(requireContext(), ColorResources.grey80)){ endpoint ->
                AppLogger.d(TAG, "term of service url: $endpoint")
                activity!!.startActivity<ExternalLinkWebViewActivity>("endpoint" to endpoint)
            }
            val ts = length
            append(ContextCompat.getString(requireContext(), StringIds.p_term_of_service))
            setSpan(span, ts, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        })
        AppLogger.d(TAG, "init bottom privacy")
    }

    /**
     * Shows the bottom consent dialog and returns it so the caller can track it; onConsent runs
     * only from the agree button.
     */
    private fun showAgreementDialog(onConsent: () -> Unit): CustomDialog {
        // Captured by both the agree button and onDismiss so the dismiss callback can tell consent
        // from any other way of closing.
        var consented = false
        return CustomDialog.show(object : OnBindView<CustomDialog>(
            LayoutIds.dialog_buy_agreement) {
            /**
             * onBind 方法中的参数 dialog 是对话框的实例
             * 参数 v 是根布局View，我们可以使用它的 findViewById() 方法获取其中的子View并进行相关设置
             */
            override fun onBind(dialog: CustomDialog?, v: View) {
                // Builds the dialog text with content2 as a brand-blue link to the paid service
                // agreement.
                SpanUtils.of(v.findViewById<TextView>(ViewIds3.tvContent))
                    .append(getString(StringIds.login_privacy_content1))
                    .append(getString(StringIds.p_pay_privacy_content2))
                    .setForegroundColor(ContextCompat.getColor(requireContext(), ColorResources.c_brand_blue))
                    .setClickSpan { //Paid Service Agreement
                        // Closing via the link counts as no consent, so onDismiss gives the
                        // subscribe button back.
                        dialog?.dismiss()
                        activity!!.startActivity<ExternalLinkWebViewActivity>(
                            "endpoint" to AgreementUrls.paidServiceAgreement
                        )
                    }
                    .create()
                // Closing via the close icon counts as no consent.
                v.findViewById<View>(ViewIds3.ivClose).setThrottledClick { dialog?.dismiss() }
                v.findViewById<View>(ViewIds3.tvConsent).setThrottledClick { //agree
                    // The flag is set before dismiss so onDismiss sees consent and leaves the
                    // button disabled while buy runs.
                    consented = true
                    onConsent()
                    dialog?.dismiss()
                }
                // Cancel closes without consent, so the button is re-enabled by onDismiss.
                v.findViewById<View>(ViewIds3.tvNoConsent).setThrottledClick { dialog?.dismiss() } //cancel
            }
        }).setMaskColor(ContextCompat.getColor(AppContextHolder.getContext(), ColorResources.trans50Black))
            .setAlign(CustomDialog.ALIGN.BOTTOM)
            // However it closes (buttons, link, mask tap, back key), the page forgets it; without
            // consent 立即订阅 comes back, with consent it stays off until the order returns.
            .setDialogLifecycleCallback(object : DialogLifecycleCallback<CustomDialog>() {
                override fun onDismiss(dialog: CustomDialog) {
                    // Identity check so a stale dialog closing cannot clear the reference to a
                    // newer one.
                    if (agreementDialog === dialog) agreementDialog = null
                    // onDestroy dismisses it after the view is gone; then there is no button to give back.
                    if (!consented && bindView != null) enableSubscribeButton(this@UnPayFragment)
                }
            })
    }
}
