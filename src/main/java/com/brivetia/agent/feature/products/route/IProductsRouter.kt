package com.brivetia.agent.feature.products.route

import android.content.Context
import androidx.appcompat.app.AppCompatActivity

/**
 * Plans page and credit purchase, as ProductsRouterImpl offers them.
 */
interface IProductsRouter {
    fun startProducts(context: Context)

    fun startProductsWithCallback(activity: AppCompatActivity, onReturn: () -> Unit)

    fun showBuyCreditDialog(activity: AppCompatActivity, onPaySuccess: () -> Unit)
}
