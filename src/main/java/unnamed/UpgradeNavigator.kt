/*
 * One call for upgrade buttons; all of its behaviour comes from MembershipNavigator.
 */
package unnamed

import android.app.Activity

/**
 * 升级入口：打开商品页（付费方案），即 [MembershipNavigator.open]；商品路由未注册时不做任何事。
 */
object UpgradeNavigator {
    fun openUpgrade(activity: Activity) = MembershipNavigator.open(activity)
}
