package unnamed

import android.content.Context
import com.brivetia.agent.feature.common.route.IProductsManageRouter
import java.util.ServiceLoader

/** Opens the ClawPass purchase page through the IProductsManageRouter found by ServiceLoader. */
object PassNavigator {
    fun openPurchase(context: Context) {
        ServiceLoader.load(IProductsManageRouter::class.java).firstOrNull()?.startClawPayment(context)
    }
}
