package unnamed

import android.content.Context
import com.brivetia.agent.feature.common.route.IProductsManageRouter
import java.util.ServiceLoader

/** 我的页 ClawPass 卡片入口：交给商品模块的 [IProductsManageRouter] 打开 Claw 购买页；未注册实现时不做任何事。 */
object Navigator {
    fun open(context: Context) {
        ServiceLoader.load(IProductsManageRouter::class.java).firstOrNull()?.startClawPayment(context)
    }
}
