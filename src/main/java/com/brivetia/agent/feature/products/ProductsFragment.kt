/*
 * Runs the products payment screen: onCreate asks PayVM to set up payment for the host activity,
 * and onViewCreated then collects the view model's payInitState while the fragment is at least
 * STARTED. A true state fills the child container R.id.fm once, with PayedFragment or
 * UnPayFragment depending on UserSessionManager.hasPaidPlan(). A false state shows a confirm
 * dialog that closes the activity, and null is ignored. Each onStop posts isPayedSuccess on
 * FlowEventBus under "PAY_RESULT_CLOSED".
 */
package com.brivetia.agent.feature.products

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.commit
import androidx.fragment.app.replace
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.brivetia.agent.feature.model.SubscribeStatus
import com.brivetia.agent.feature.products.api.ProductsApiService
import com.brivetia.agent.feature.products.databinding.FragmentProductsBinding
import com.brivetia.base.core.util.FlowEventBus
import com.brivetia.base.core.util.extension.launchOnViewLifecycleDefault
import com.brivetia.base.core.util.extension.withContextMainDefault
import unnamed.AppLogger
import unnamed.DialogManager
import unnamed.RetrofitClient
import unnamed.UserSessionManager

class ProductsFragment : BaseFragment<FragmentProductsBinding>(R.layout.fragment_products) {

    /**
     * Sent with the "PAY_RESULT_CLOSED" event on every stop; it starts as false.
     */
    private var isPayedSuccess = false

    private val payVm: PayVM by viewModels()

    companion object {
        private const val TAG = "ProductsFragment"
    }

    /**
     * Returns true only when the call succeeds and the status is one of the three listed, so a
     * missing subscription or a null status gives false.
     */
    private suspend fun getMySubscription(): Boolean {
        return try {
            val apiService = RetrofitClient.instance.create(ProductsApiService::class.java)
            val response = apiService.getMySubscription()
            if (response.isSuccess.not()) return false
            val subscription = response.data?.subscription
            val status = subscription?.status
            // Active, frozen and canceled subscriptions all count as existing ones
            when (status) {
                SubscribeStatus.ACTIVE, SubscribeStatus.FROZEN, SubscribeStatus.CANCELED -> true
                else -> false
            }
        } catch (e: Exception) {
            // Any thrown error is logged and mapped to false, so callers never see an exception.
            AppLogger.e(TAG, "getMySubscription: $e")
            false
        }
    }

    fun goSuccess(){
        childFragmentManager.commit {
            setReorderingAllowed(true)
            // Replaces whatever child fragment currently sits in R.id.fm.
            replace<PayedFragment>(R.id.fm)
        }
    }

    /**
     * Set by the first true init state so the child fragment is chosen only once per instance,
     * even if true is delivered again when collection restarts.
     */
    var isInit = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before onViewCreated, so payment setup begins before its state is collected. The
        // host must be an AppCompatActivity or the cast throws.
        payVm.createPay(requireActivity() as AppCompatActivity)

    }

    override fun onStop() {
        super.onStop()

        FlowEventBus.post("PAY_RESULT_CLOSED", isPayedSuccess)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        launchOnViewLifecycleDefault {
            try {
                val payInitState = payVm.payInitState
                // Collection pauses below STARTED and starts again on each return to STARTED.
                payInitState.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect {

                    AppLogger.d(TAG, "pay init: $it")

                    // Null means setup has not finished, so nothing is done until the next value.
                    if (it == null) {

                    } else if (it) {
                        if (isInit) return@collect
                        isInit = true

                        launchOnViewLifecycleDefault {
                            // When hasPaidPlan returns true, the flow leads to PayedFragment. The
                            // fragment transaction is committed on the main context.
                            val isNoNPlan = UserSessionManager.hasPaidPlan()
                            withContextMainDefault {
                                if (isNoNPlan) {
                                    goSuccess()
                                } else {
                                    childFragmentManager.commit {
                                        setReorderingAllowed(true)
                                        replace<UnPayFragment>(R.id.fm)
                                    }
                                }
                            }
                        }

                    } else {
                        val errorTip = ContextCompat.getString(requireContext(), R.string.p_error)
                        val mag =
                            ContextCompat.getString(requireContext(), R.string.p_pay_env_error)
                        val exitTip = ContextCompat.getString(requireContext(), R.string.p_pay_exit)
                        // Confirming finishes the host activity.
                        DialogManager.showConfirm(errorTip, mag, exitTip) {
                            requireActivity().finish()
                        }
                    }

                }
            } catch (e: Exception) {
                // An exception ends the collection, and it is only printed.
                e.printStackTrace()
            }
        }
    }

}
