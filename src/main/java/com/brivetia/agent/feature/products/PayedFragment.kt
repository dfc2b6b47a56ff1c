/*
 * Shows the plan page for a subscribed user: three plan tabs over a pager, links to orders and
 * credit records, and a dialog for buying credits. Once the view is created, one coroutine runs
 * vm.getData() and then fetches all products for the "alipay" channel. It keeps the available
 * credit packs for the dialog and publishes the first monthly product of each plan to PlanInfoVM
 * on the main thread. Buying credits runs three steps in order: create the order, pay, check the
 * order state. It stops with a toast at the first failure and hands the final state to
 * handlePayedBuyResult.
 */
package com.brivetia.agent.feature.products

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.kongzue.dialogx.dialogs.CustomDialog
import com.brivetia.agent.feature.model.BillingPeriod
import com.brivetia.agent.feature.model.CreditsPurchaseProduct
import com.brivetia.agent.feature.model.OrderRequest
import com.brivetia.agent.feature.model.PlanType
import com.brivetia.agent.feature.products.api.ProductsApiService
import com.brivetia.agent.feature.products.databinding.FragmentPayedBinding
import com.brivetia.base.core.toast.ToastHelper
import com.brivetia.base.core.util.extension.bindMagicIndicator
import com.brivetia.base.core.util.extension.launchOnViewLifecycleDefault
import com.brivetia.base.core.util.extension.withContextMainDefault
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import unnamed.AppLogger
import unnamed.BuyCreditDialogs.showBuyCreditDialog
import unnamed.LayoutIds
import unnamed.PlanInfoBean
import unnamed.RetrofitClient
import unnamed.SettingRouterProvider
import unnamed.StringIds
import unnamed.UserSessionManager
import unnamed.formatPrice
import unnamed.setThrottledClick

//已订阅用户的套餐页
class PayedFragment : BaseFragment<FragmentPayedBinding>(LayoutIds.fragment_payed, true, false, true, true) {
    companion object {
        private const val TAG = "PayedFragment"
    }

    /**
     * The parent fragment owns PayVM, so payment state is shared with the parent instead of being
     * created per page; requireParentFragment throws if this fragment has no parent fragment.
     */
    private val payVm by viewModels<PayVM>(ownerProducer = { requireParentFragment() })
    internal val vm by viewModels<PayedVM>()
    private val planInfoVm by viewModels<PlanInfoVM>()
    private val api: ProductsApiService = RetrofitClient.instance.create(ProductsApiService::class.java)
    /**
     * Kept so onDestroy can dismiss a dialog still on screen; it is set back to null once a
     * product has been picked.
     */
    private var creditDialog: CustomDialog? = null

    override fun onDestroy() {
        creditDialog?.dismiss()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.vm = vm
        binding.userInfo = UserSessionManager.getUserInfo()
        binding.ivClose.setThrottledClick { requireActivity().onBackPressedDispatcher.onBackPressed() }
        binding.tvOrders.setThrottledClick { OrdersActivity.start(requireContext()) }
        binding.clCredit.setThrottledClick { SettingRouterProvider.INSTANCE.openCreditsRecords(requireContext()) }
        binding.tvPurchase.setThrottledClick {
            // vm.creditList is read at tap time, so a tap before the product request finishes
            // shows whatever list PayedVM held until then.
            creditDialog = showBuyCreditDialog(vm.creditList) { product ->
                buyCredit(product)
                creditDialog = null
            }
        }
        // Titles in the order standard, premium, ultimate; PayedTabAdapter receives them together
        // with this fragment.
        val titles = arrayOf(
            ContextCompat.getString(requireContext(), StringIds.p_plan_standard),
            ContextCompat.getString(requireContext(), StringIds.p_plan_premium),
            ContextCompat.getString(requireContext(), StringIds.p_plan_ultimate)
        )
        val navigator = CommonNavigator(requireContext())
        navigator.isAdjustMode = true
        navigator.adapter = PayedTabAdapter(titles, this)
        binding.indicator.setNavigator(navigator)
        binding.vpPlanInfo.adapter = PlanInfoVpAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)
        // From here on, scroll and selection events of the pager drive the indicator.
        binding.indicator.bindMagicIndicator(binding.vpPlanInfo)
        // A paying user changes plans elsewhere; this page shows the plan in force.
        binding.clBottomPay.isVisible = false
        // The plan tab is synced again each time PayedVM's plan type changes; the observer ends
        // with the view.
        vm.planTypeLiveData.observe(viewLifecycleOwner) { syncPlanTab() }
        launchOnViewLifecycleDefault {
            vm.getData()
            try {
                // Any exception here goes to the catch and is only logged, leaving creditList and
                // PlanInfoVM as they were.
                val ret = api.getAllProducts(listOf("alipay"))
                // A pack is kept only when available is exactly true, so null drops it too;
                // missing data or a missing list gives an empty list.
                vm.creditList = ret.data?.creditsPurchaseProducts?.filter { it.available == true } ?: emptyList()
                // The plan pages read their plan from PlanInfoVM, filled as UnPayFragment's getData fills it:
                // the first monthly product of each plan.
                val monthly = ret.data?.subscriptionProducts.orEmpty().filter { it.billingPeriod == BillingPeriod.MONTHLY }
                // Mapping three plan types always yields three entries, so destructuring into std,
                // prem, ult is safe; a plan with no monthly product yields null.
                val (std, prem, ult) = listOf(PlanType.STANDARD, PlanType.PREMIUM, PlanType.ULTIMATE).map { type ->
                    monthly.firstOrNull { it.planType == type }?.let {
                        // A null price is formatted as 0 for display but still passed on as null
                        // in the raw price field.
                        PlanInfoBean(it.id, formatPrice(requireContext(), it.currency, it.price ?: 0), it.billingPeriod,
                            it.price, it.currency, it.available, it.changeType, it.subChangeId, it.extraGrantCredit)
                    }
                }
                // LiveData.value may only be set on the main thread, hence the switch before
                // publishing.
                withContextMainDefault {
                    planInfoVm.stdLiveData.value = std
                    planInfoVm.premLiveData.value = prem
                    planInfoVm.ultLiveData.value = ult
                }
            } catch (e: Exception) {
                AppLogger.e(TAG, "err: $e")
            }
        }
    }

    //购买积分
    private fun buyCredit(product: CreditsPurchaseProduct) {
        launchOnViewLifecycleDefault {
            try {
                val res = api.createOrder(OrderRequest(product.id))
                val order = res.data
                // A reply that is not successful, or one that is successful but has no order data,
                // ends the flow before any payment starts.
                if (!res.success || order == null) {
                    ToastHelper.show(StringIds.p_create_order_failed)
                    return@launchOnViewLifecycleDefault
                }
                val ret = payVm.pay(order.paramsStr)
                // Any result status other than "9000" counts as not paid, and the order state is
                // not checked.
                if ("9000" != ret.resultStatus) {
                    ToastHelper.show(StringIds.p_pay_failed)
                    return@launchOnViewLifecycleDefault
                }
                // The state is checked only after a payment that returned "9000"; the result is
                // handled on the main thread.
                val checkRet = payVm.checkOrderState(order.orderId)
                withContextMainDefault { handlePayedBuyResult(checkRet) }
            } catch (e: Exception) {
                // An exception in any of the three steps, payment included, shows the
                // create-order-failed toast.
                AppLogger.e(TAG, "err: $e")
                ToastHelper.show(StringIds.p_create_order_failed)
            }
        }
    }
}
