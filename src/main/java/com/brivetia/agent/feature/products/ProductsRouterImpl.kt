/*
 * Opens ProductsActivity either plainly or through a one-off activity-result registration that
 * calls back when the user returns, and hands credit purchases to CreditPurchaseManager.
 */
package com.brivetia.agent.feature.products

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.brivetia.agent.feature.products.manager.CreditPurchaseManager
import com.brivetia.agent.feature.products.route.IProductsRouter

class ProductsRouterImpl : IProductsRouter {

    override fun startProducts(context: Context) {
        ProductsActivity.start(context)
    }

    override fun startProductsWithCallback(activity: AppCompatActivity, onReturn: () -> Unit) {
        lateinit var launcher: ActivityResultLauncher<Intent>
        // Registering on the registry with an explicit key works without the lifecycle timing that
        // registerForActivityResult requires; the timestamp varies the key for each call.
        launcher = activity.activityResultRegistry.register(
            "products_result_${System.currentTimeMillis()}",
            ActivityResultContracts.StartActivityForResult()
        ) {
            // Unregistering releases this one-shot entry, so repeated calls don't pile up
            // registrations; the result data is ignored.
            launcher.unregister()
            onReturn()
        }
        launcher.launch(Intent(activity, ProductsActivity::class.java))
    }

    override fun showBuyCreditDialog(activity: AppCompatActivity, onPaySuccess: () -> Unit) {
        CreditPurchaseManager.show(activity, onPaySuccess)
    }
}
