package unnamed

import android.content.Context

/** 我的页 ClawPass 卡片入口：与 [PassNavigator.openPurchase] 相同，打开 Claw 购买页；未注册商品模块时不做任何事。 */
object Navigator {
    fun open(context: Context) = PassNavigator.openPurchase(context)
}
