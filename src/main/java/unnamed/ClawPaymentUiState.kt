/*
 * Payment page state. `bundleType` picks between the lite and pro product and between their price
 * texts, and `discountPercent` derives a whole percent off from the chosen product's original and
 * current prices.
 */
package unnamed

import com.brivetia.agent.feature.model.ClawPassStatus
import com.brivetia.agent.feature.model.PlanType
import com.brivetia.agent.feature.model.SubscriptionProduct
import com.brivetia.agent.feature.products.claw.ClawBundleType

/** State of the ClawPass payment page. */
data class ClawPaymentUiState(
    val bundleType: ClawBundleType = ClawBundleType.LITE,
    val quantity: Int = 1,
    val userName: String = "",
    val userAvatar: String = "",
    val planType: PlanType = PlanType.FREE,
    val planLabel: String = "Free",
    val usedMinutes: Int = 0,
    val totalMinutes: Int = 0,
    val clawPassStatus: ClawPassStatus? = null,
    val isBundle: Boolean = false,
    val liteProduct: SubscriptionProduct? = null,
    val proProduct: SubscriptionProduct? = null,
    val liteDisplayPriceText: String = "",
    val proDisplayPriceText: String = "",
    val isLoading: Boolean = true,
    val errorMsg: String? = null,
) {
    /** The product of the selected bundle. */
    val currentProduct: SubscriptionProduct?
        get() = if (bundleType == ClawBundleType.LITE) liteProduct else proProduct

    /**
     * The price text follows the same lite-or-pro choice as `currentProduct`, so a PRO
     * `bundleType` always shows `proDisplayPriceText`.
     */
    val displayPriceText: String
        get() = if (bundleType == ClawBundleType.LITE) liteDisplayPriceText else proDisplayPriceText

    /** Percent off the original price, 0 when there is none: original 1000 and price 750 give 25. */
    val discountPercent: Int
        get() {
            val product = currentProduct ?: return 0
            val original = product.originalPrice ?: return 0
            // A missing product, original price or price yields 0, and the zero check on the
            // original avoids dividing by zero.
            if (original == 0) return 0
            val price = product.price ?: return 0
            // Integer division truncates: original 999 and price 750 give 249 * 100 / 999 = 24. A
            // price above the original gives a negative result that is raised to 0.
            return ((original - price) * 100 / original).coerceAtLeast(0)
        }

    companion object {
        /**
         * Upper limit for `quantity`, which defaults to 1.
         */
        const val MAX_QUANTITY = 8
    }
}
