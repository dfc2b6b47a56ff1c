package unnamed

import android.content.Context
import com.brivetia.agent.feature.common.route.IProductsManageRouter
import java.util.ServiceLoader

/** 会员卡入口：交给商品模块的 [IProductsManageRouter] 打开会员商品页；未注册实现时不做任何事。 */
object MembershipNavigator {
    fun open(context: Context) {
        ServiceLoader.load(IProductsManageRouter::class.java).firstOrNull()?.startProducts(context)
    }
}
