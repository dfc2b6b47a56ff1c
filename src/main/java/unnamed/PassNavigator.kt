package unnamed

import android.content.Context

/** Opens the ClawPass purchase page through MembershipNavigator's IProductsManageRouter; false when none is registered. */
object PassNavigator {
    fun openPurchase(context: Context): Boolean {
        val router = MembershipNavigator.router ?: return false
        router.startClawPayment(context)
        return true
    }
}
