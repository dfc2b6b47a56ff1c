/*
 * Hosts the products screen through BaseFrameActivity with an ActivityProductsBinding; the
 * companion start function opens it from a caller's Context using an explicit Intent with no
 * extras.
 */
package com.brivetia.agent.feature.products

import android.content.Context
import android.content.Intent
import com.brivetia.agent.feature.products.databinding.ActivityProductsBinding
import com.brivetia.base.core.ui.base.BaseFrameActivity

class ProductsActivity : BaseFrameActivity<ActivityProductsBinding>() {
    companion object {
        fun start(context: Context) {
            val intent = Intent(context, ProductsActivity::class.java)
            context.startActivity(intent)
        }
    }
}
