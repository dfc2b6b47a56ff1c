/*
 * Backs a claw pass purchase screen by gathering the signed-in user's session data, the
 * purchasable claw pass products and the daily quota usage into one immutable ClawPaymentUiState
 * exposed as a StateFlow. User info is read synchronously, while products and quota load in
 * viewModelScope coroutines that fold their results into the state with update and copy.
 * processIntent changes the selected bundle and a quantity kept between 1 and 3. buyNow orders the
 * current product and, on success, reloads all three sources.
 */
package com.brivetia.agent.feature.products.claw

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivetia.agent.feature.api.repository.UserRepository
import com.brivetia.agent.feature.model.ClawPassBundleType
import com.brivetia.agent.feature.model.PlanType
import com.brivetia.agent.feature.model.ProductType
import com.brivetia.agent.feature.products.api.ProductsApiService
import com.brivetia.base.core.network.Result2
import com.brivetia.base.core.toast.ToastHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.ClawPaymentUiState
import unnamed.ProductTypeLists
import unnamed.RetrofitClient
import unnamed.StringIds
import unnamed.UserSessionManager

class ClawPaymentViewModel : ViewModel() {

    private val api = RetrofitClient.instance.create(ProductsApiService::class.java)

    private val _uiState = MutableStateFlow(ClawPaymentUiState())
    val uiState: StateFlow<ClawPaymentUiState> = _uiState.asStateFlow()

    /**
     * loadUserInfo runs first and synchronously, so planType is already set when the products
     * coroutine reads it to choose which products to show.
     */
    init {
        loadUserInfo()
        loadProducts()
        loadClawPassStatus()
    }

    private fun loadClawPassStatus() {
        viewModelScope.launch {
            val result = UserRepository.getClawPassStatus()
            // On a failed result the state is left unchanged, so the minute fields keep their
            // previous or default values.
            if (result is Result2.Success) {
                val status = result.data
                // Integer division truncates, so 3599 quota seconds become 59 minutes.
                val total = (status.dailyQuotaSeconds / 60).toInt()
                val used = (status.usedSeconds / 60).toInt()
                _uiState.update { it.copy(totalMinutes = total, usedMinutes = used, clawPassStatus = status) }
            }
        }
    }

    private fun loadProducts() {
        viewModelScope.launch {
            try {
                val r = api.getAllProducts(ProductTypeLists.defaultTypes())
                // A non-success response clears the loading flag and shows the server message,
                // while products from an earlier load remain in the state.
                if (!r.isSuccess) { _uiState.update { it.copy(isLoading = false, errorMsg = r.message) }; return@launch }
                val raw = r.data?.clawPassProducts ?: emptyList()
                val isPaid = _uiState.value.planType != PlanType.FREE
                // 付费用户只展示非 CLAW_PASS_BUNDLE 商品，免费用户只展示 CLAW_PASS_BUNDLE
                val products = if (isPaid) raw.filter { it.productType != ProductType.CLAW_PASS_BUNDLE } else raw.filter { it.productType == ProductType.CLAW_PASS_BUNDLE }

                val lite = products.find { it.clawPassPlanType == ClawPassBundleType.CLAW_PASS_BASIC }
                val pro = products.find { it.clawPassPlanType == ClawPassBundleType.CLAW_PASS_PRO }
                // isBundle is true if either found tier is a bundle; for a free user the filter
                // above keeps only bundles, so any match makes it true.
                val isBundle = lite?.productType == ProductType.CLAW_PASS_BUNDLE || pro?.productType == ProductType.CLAW_PASS_BUNDLE

                // A missing tier gets an empty price text rather than null.
                val liteDisplayPrice = lite?.let { formatPrice(it) } ?: ""
                val proDisplayPrice = pro?.let { formatPrice(it) } ?: ""
                _uiState.update { it.copy(isLoading = false, liteProduct = lite, proProduct = pro, isBundle = isBundle, liteDisplayPriceText = liteDisplayPrice, proDisplayPriceText = proDisplayPrice) }
            } catch (e: Exception) {
                _uiState.update { it.copy(isLoading = false, errorMsg = e.message) }
            }
        }
    }

    private fun loadUserInfo() {
        val info = UserSessionManager.getUserInfo()
        _uiState.update {
            it.copy(
                userName = info?.nickname ?: "",
                userAvatar = info?.avatar ?: "",
                planType = info?.subsPlan ?: PlanType.FREE,
                planLabel = UserSessionManager.getSubsPlanName() ?: "Free"
            )
        }
    }

    fun processIntent(intent: ClawPaymentIntent) {
        when (intent) {
            is ClawPaymentIntent.SelectBundle -> _uiState.update { it.copy(bundleType = intent.bundle) }
            ClawPaymentIntent.IncrementQuantity -> _uiState.update {
                // Quantity is clamped to 1..3, so incrementing at 3 stays 3 and decrementing at 1
                // stays 1.
                val newQty = (it.quantity + 1).coerceAtMost(3)
                it.copy(quantity = newQty)
            }
            ClawPaymentIntent.DecrementQuantity -> _uiState.update {
                val newQty = (it.quantity - 1).coerceAtLeast(1)
                it.copy(quantity = newQty)
            }
        }
    }

    fun buyNow(activity: Activity) {
        // Without a current product the purchase is silently skipped.
        val product = _uiState.value.currentProduct ?: return
        // Quantity is read before the coroutine starts, so taps made after this call do not change
        // the order.
        val qty = _uiState.value.quantity
        viewModelScope.launch {
            when (val result = createOrderAndPay(activity, product, qty)) {
                is ClawPayResult.Success -> {
                    // After a successful payment the user info fetch comes before the three
                    // reloads, which then rebuild the screen state, including plan type and
                    // product filtering.
                    UserRepository.fetchUserInfo()
                    ToastHelper.show(StringIds.p_pay_success)
                    loadUserInfo()
                    loadProducts()
                    loadClawPassStatus()
                }
                is ClawPayResult.Failed -> ToastHelper.show(StringIds.p_pay_failed)
            }
        }
    }
}
