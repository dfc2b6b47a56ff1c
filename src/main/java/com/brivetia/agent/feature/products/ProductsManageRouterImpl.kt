/*
 * Routes IProductsManageRouter calls to this module's screens by handing the caller's context to
 * each activity's start method.
 */
package com.brivetia.agent.feature.products

import android.content.Context
import com.brivetia.agent.feature.common.route.IProductsManageRouter
import com.brivetia.agent.feature.products.claw.ClawPaymentActivity

/**
 * 商品管理模块路由实现
 * 实现 IProductsManageRouter 接口
 */
class ProductsManageRouterImpl : IProductsManageRouter {

    override fun startClawPayment(context: Context) {
        ClawPaymentActivity.start(context)
    }

    override fun startProducts(context: Context) {
        ProductsActivity.start(context)
    }
}
