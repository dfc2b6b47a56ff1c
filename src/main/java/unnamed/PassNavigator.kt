package unnamed

import android.content.Context
import com.brivetia.agent.feature.common.route.IProductsManageRouter
import java.util.ServiceLoader

/** Opens the ClawPass purchase page through the IProductsManageRouter found by ServiceLoader; false when none is registered. */
object PassNavigator {
    fun openPurchase(context: Context): Boolean {
        val router = ServiceLoader.load(IProductsManageRouter::class.java).firstOrNull() ?: return false
        router.startClawPayment(context)
        return true
    }
}
