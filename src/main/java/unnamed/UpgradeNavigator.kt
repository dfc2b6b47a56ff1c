package unnamed

import android.app.Activity
import com.brivetia.agent.feature.common.route.IProductsManageRouter
import java.util.ServiceLoader

/**
 * 升级入口：打开商品页（付费方案）。商品路由通过 ServiceLoader 查找，未注册时不做任何事。
 */
object UpgradeNavigator {
    private val router: IProductsManageRouter? by lazy {
        ServiceLoader.load(IProductsManageRouter::class.java, IProductsManageRouter::class.java.classLoader).firstOrNull()
    }

    fun openUpgrade(activity: Activity) {
        router?.startProducts(activity)
    }
}
