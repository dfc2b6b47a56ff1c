/*
 * Declares navigation into product management and the claw payment page.
 */
package com.brivetia.agent.feature.common.route

import android.content.Context

/**
 * 产品管理路由接口
 */
interface IProductsManageRouter {
    fun startProducts(context: Context)

    /**
     * 打开claw支付页面
     */
    fun startClawPayment(context: Context)
}
